// A stand-in for a Mobile Ads SDK component builder (Mobile Ads is not served): its two views and build.
package com.google.android.gms.internal.ads;

public interface Jp {
    Jp a(qF view);

    Jp b(JF view);

    cm f();
}
