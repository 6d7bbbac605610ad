// A stand-in for the Mobile Ads SDK's debug-logging state: its lock and whether logging is on.
package com.google.android.gms.internal.ads;

public final class Qi {
    public static final Object b = new Object();
    public static boolean c;
}
