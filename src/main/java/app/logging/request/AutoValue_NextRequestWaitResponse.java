/*
 * Immutable holder of one long. It is equal to any NextRequestWaitResponse that has the same
 * value, and its hash and string form are derived from that value.
 */
package app.logging.request;

/**
 * Value holder for NextRequestWaitResponse: the wait in milliseconds before the next request.
 */
public final class AutoValue_NextRequestWaitResponse extends NextRequestWaitResponse {
    public final long nextRequestWaitMillis;

    public AutoValue_NextRequestWaitResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getter, so other NextRequestWaitResponse subclasses with the same
        // wait are equal too.
        if (o instanceof NextRequestWaitResponse) {
            return this.nextRequestWaitMillis == ((NextRequestWaitResponse) o).getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Folds the long's high 32 bits into its low ones before the cast; for 5000 ms the result
        // is 1000003 ^ 5000.
        h$ ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
        return h$;
    }

    @Override
    public final String toString() {
        return "NextRequestWaitResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }
}
