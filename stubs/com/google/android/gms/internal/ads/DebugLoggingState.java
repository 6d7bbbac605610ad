// A stand-in for the Mobile Ads SDK's debug-logging state: its lock and whether logging is on.
package com.google.android.gms.internal.ads;

public final class DebugLoggingState {
    public static final Object LOCK = new Object();
    public static boolean enabled;
}
