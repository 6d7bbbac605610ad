// A stand-in for the Mobile Ads SDK's ad size parcel built from a list of AdSize.
package x2;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class AdSizeParcel {
    public final AdSize[] sizes;

    public AdSizeParcel(Context context, AdSize[] sizes) {
        this.sizes = sizes;
    }
}
