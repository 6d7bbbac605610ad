package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** A stand-in for the measurement library's class holding a shared counter. */
public final class p2_2 {
    public static final AtomicInteger j = new AtomicInteger();

    private p2_2() {
    }
}
