// A stand-in for the measurement library's helper class; only its radix check (Kotlin's checkRadix).
package com.google.android.gms.internal.measurement;

public final class V2_2 {
    public static int d(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
