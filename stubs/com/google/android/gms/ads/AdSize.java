// A stand-in for Mobile Ads' AdSize (Mobile Ads is not served): a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** The size that follows its content. */
    public static final AdSize FLUID = new AdSize(-3, -4);
    /** The standard banner sizes. */
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
