package com.google.android.gms.internal.ads;

/**
 * A stand-in for the ads library's settings object that the measurement context hands out; the
 * measurement code only names its type.
 */
public class AdsSettings {
}
