// A stand-in for the Mobile Ads SDK's ad size entry: width, height and whether it is the fluid size.
package com.google.android.gms.internal.ads;

public class AdSizeSpec {
    public int width;
    public int height;
    public boolean fluid;
}
