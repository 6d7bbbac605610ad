/*
 * Two small helpers: a typed read of the "extra_type" entry from a Bundle, and a cast to
 * OnBackInvokedCallback.
 */
package app.fragments;

import android.os.Bundle;
import android.window.OnBackInvokedCallback;

import java.io.Serializable;

public final class CompatUtils {
    /**
     * Uses the Bundle overload that takes the expected class; the value is returned as a
     * Serializable.
     */
    public static Serializable getSerializableExtra(Bundle bundle, Class serializableClass) {
        return bundle.getSerializable("extra_type", serializableClass);
    }

    public static OnBackInvokedCallback asBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
