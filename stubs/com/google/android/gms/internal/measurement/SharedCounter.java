package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/** A stand-in for the measurement library's class holding a shared counter. */
public final class SharedCounter {
    public static final AtomicInteger count = new AtomicInteger();

    private SharedCounter() {
    }
}
