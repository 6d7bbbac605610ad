// A stand-in for the Mobile Ads SDK's ad size parcel built from a list of AdSize.
package x2;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class D1_2 {
    public final AdSize[] a;

    public D1_2(Context context, AdSize[] sizes) {
        this.a = sizes;
    }
}
