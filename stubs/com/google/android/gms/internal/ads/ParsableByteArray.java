// A stand-in for the media parser's byte reader: big-endian reads that move the position.
package com.google.android.gms.internal.ads;

public class ParsableByteArray {
    public final byte[] data;
    public int position;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }

    /** Skips n bytes. */
    public void skipBytes(int n) {
        position += n;
    }

    /** Reads an unsigned 24-bit integer. */
    public int readUnsignedInt24() {
        int value = (data[position] & 0xFF) << 16 | (data[position + 1] & 0xFF) << 8 | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    /** Reads a signed 64-bit integer. */
    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (data[position + i] & 0xFF);
        }
        position += 8;
        return value;
    }
}
