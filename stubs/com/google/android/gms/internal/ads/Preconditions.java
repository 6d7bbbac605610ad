// A stand-in for the Mobile Ads SDK's copy of Dagger's builder check (Mobile Ads is not served).
package com.google.android.gms.internal.ads;

public final class Preconditions {
    /** Throws when a builder part was not set. */
    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
