// A stand-in for the Mobile Ads SDK's task that updates ad debug logging; it has nothing to update.
package z2;

import android.content.Context;

import com.google.android.gms.internal.ads.IN;

public class S_2 {
    public S_2(Context context) {
    }

    public IN b() {
        return new IN();
    }
}
