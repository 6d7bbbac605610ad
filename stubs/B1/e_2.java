// A stand-in for a part, made from a number, that the Mobile Ads component builder hands its component (Mobile Ads is not served).
package B1;

public class e_2 {
    public final int value;

    public e_2(int value) {
        this.value = value;
    }
}
