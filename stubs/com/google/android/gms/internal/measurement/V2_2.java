package com.google.android.gms.internal.measurement;

/** A stand-in for the measurement library's class holding the radix check. */
public final class V2_2 {

    private V2_2() {
    }

    /** Returns radix when it lies in 2..36, else throws IllegalArgumentException. */
    public static int d(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
