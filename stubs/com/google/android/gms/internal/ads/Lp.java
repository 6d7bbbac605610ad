// A stand-in for a Mobile Ads SDK type that a component is built from (Mobile Ads is not served).
package com.google.android.gms.internal.ads;

public class Lp {
}
