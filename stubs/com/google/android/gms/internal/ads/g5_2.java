// A stand-in for a Mobile Ads SDK module that a component is built with (Mobile Ads is not served).
package com.google.android.gms.internal.ads;

public class g5_2 {
}
