/*
 * Immutable pair of two values, each possibly null, that are equal when both parts are equal.
 */
package app.util2;

import java.util.Objects;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        // Also returns false for null; pairs with different type arguments but equal parts count
        // as equal.
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes, so Pair(a, b) and Pair(b, a) hash alike and Pair(x, x) hashes to
        // 0; equal pairs still hash the same.
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }

    @Override
    public final String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
