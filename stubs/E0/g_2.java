// A stand-in for the media parser's seek table: the sample numbers and byte offsets of its points.
package E0;

public class g_2 {
    public final long[] a;
    public final long[] b;

    public g_2(long[] pointSampleNumbers, long[] pointOffsets) {
        this.a = pointSampleNumbers;
        this.b = pointOffsets;
    }
}
