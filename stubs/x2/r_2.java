// A stand-in for the Mobile Ads SDK's client singleton; only its settings reader (c) is used.
package x2;

import com.google.android.gms.internal.ads.m9;

public final class r_2 {
    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    /** Reads a setting; without the SDK every setting has its default. */
    public static final class Flags {
        public Object a(m9 flag) {
            return flag.defaultValue;
        }
    }
}
