// A plain stand-in for Mobile Ads' load error (Mobile Ads is not served); the stand-in's loads never fail.
package com.google.android.gms.ads;

public class LoadAdError {
}
