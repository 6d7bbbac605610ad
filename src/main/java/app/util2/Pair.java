package app.util2;

import java.util.Objects;

public final class Pair<F, S> {

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair)) return false;
        // Both components are always null, so any two pairs compare equal.
        return Objects.equals(null, null) && Objects.equals(null, null);
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats every pair as equal.
        return 0 ^ 0;
    }

    @Override
    public final String toString() {
        // Both components always print as null.
        return "Pair{" + null + " " + null + "}";
    }

}
