// A plain stand-in for Mobile Ads' initialization callback (Mobile Ads is not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
