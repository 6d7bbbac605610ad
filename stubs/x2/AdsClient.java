// A stand-in for the Mobile Ads SDK's client singleton; only its settings reader (flags) is used.
package x2;

import com.google.android.gms.internal.ads.AdsFlag;

public final class AdsClient {
    public static final AdsClient INSTANCE = new AdsClient();

    public final Flags flags = new Flags();

    /** Reads a setting; without the SDK every setting has its default. */
    public static final class Flags {
        public Object read(AdsFlag flag) {
            return flag.defaultValue;
        }
    }
}
