// A stand-in for a Mobile Ads SDK setting (flag) with its default value; Mobile Ads is not served.
package com.google.android.gms.internal.ads;

public class m9 {
    public final Object defaultValue;

    public m9(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
