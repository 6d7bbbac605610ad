// A stand-in for the media parser's byte reader: big-endian reads that move the position b.
package com.google.android.gms.internal.ads;

public class hH {
    public final byte[] a;
    public int b;

    public hH(byte[] data) {
        this.a = data;
    }

    /** Skips n bytes. */
    public void f(int n) {
        b += n;
    }

    /** Reads an unsigned 24-bit integer. */
    public int p() {
        int value = (a[b] & 0xFF) << 16 | (a[b + 1] & 0xFF) << 8 | (a[b + 2] & 0xFF);
        b += 3;
        return value;
    }

    /** Reads a signed 64-bit integer. */
    public long u() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (a[b + i] & 0xFF);
        }
        b += 8;
        return value;
    }
}
