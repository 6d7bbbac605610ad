package app.status.viewmodel;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class InsetsAnimationFactory {
    /**
     * WindowInsetsAnimation exists only from API 30, so callers must check the level first.
     */
    public static WindowInsetsAnimation create(int type, Interpolator interpolator, long durationMillis) {
        WindowInsetsAnimation animation = new WindowInsetsAnimation(type, interpolator, durationMillis);
        return animation;
    }
}
