// A stand-in for the Mobile Ads SDK's switch of ad debug logging (off without the SDK).
package com.google.android.gms.internal.ads;

public final class AdsSwitch {
    public static final AdsSwitch AD_DEBUG_LOGGING = new AdsSwitch(Boolean.FALSE);

    private final Object value;

    public AdsSwitch(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
