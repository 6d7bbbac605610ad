/*
 * Static helper that forwards stable insets to the given WindowInsets.Builder, changing it in
 * place.
 */
package app.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsBuilderApi {

    public static void setStableInsets(WindowInsets.Builder insets, Insets stableInsets) {
        insets.setStableInsets(stableInsets);
    }

}
