// A stand-in for the Mobile Ads SDK's table of settings; only the one PlatformUtils reads.
package com.google.android.gms.internal.ads;

public final class AdsFlags {
    /** Whether ad unit patterns match regardless of case. */
    public static final AdsFlag CASE_INSENSITIVE_AD_UNIT_PATTERNS = new AdsFlag(Boolean.FALSE);
}
