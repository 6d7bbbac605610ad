// A stand-in for a Mobile Ads SDK component, built from its parts (Mobile Ads is not served).
package com.google.android.gms.internal.ads;

public class cm {
    public cm(am component, B1.e_2 first, P2.a_2 second, B1.e_2 third, B1.f_2 fourth, er recycler, Lp button, g5_2 module, JF content, qF nav) {
    }
}
