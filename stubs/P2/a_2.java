// A stand-in for a part, made from a number, that the Mobile Ads component builder hands its component (Mobile Ads is not served).
package P2;

public class a_2 {
    public final int value;

    public a_2(int value) {
        this.value = value;
    }
}
