// A stand-in for the Mobile Ads SDK's switch of ad debug logging (off without the SDK).
package com.google.android.gms.internal.ads;

public final class da {
    public static final da a = new da(Boolean.FALSE);

    private final Object value;

    public da(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
