/*
 * Static wrapper around the WindowInsetsAnimation constructor that passes the type, interpolator
 * and duration through unchanged.
 */
package app.status.viewmodel;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class InsetsAnimationFactory {
    public static WindowInsetsAnimation create(int type, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(type, interpolator, durationMillis);
    }
}
