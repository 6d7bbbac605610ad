// A plain stand-in for Mobile Ads' initialization status (Mobile Ads is not served); nothing reads it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
