// A stand-in for a Mobile Ads SDK setting (flag) with its default value; Mobile Ads is not served.
package com.google.android.gms.internal.ads;

public class AdsFlag {
    public final Object defaultValue;

    public AdsFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
