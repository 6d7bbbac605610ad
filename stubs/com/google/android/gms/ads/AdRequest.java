// A plain stand-in for Mobile Ads' ad request and its builder (Mobile Ads is not served); a request
// carries no targeting here.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
