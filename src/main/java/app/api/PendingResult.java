/*
 * Result holder that so far declares only a callback interface for status notices.
 */
package app.api;

public abstract class PendingResult<R extends Result> {
    public interface StatusCallback {
        void onStatus();
    }
}
