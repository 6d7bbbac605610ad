// A stand-in for the Mobile Ads SDK's table of settings; only the one PlatformUtils reads.
package com.google.android.gms.internal.ads;

public final class x9 {
    /** Whether ad unit patterns match regardless of case. */
    public static final m9 B8 = new m9(Boolean.FALSE);
}
