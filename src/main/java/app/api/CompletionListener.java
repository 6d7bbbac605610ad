/*
 * Callback interface with one no-argument method, run when some operation completes.
 */
package app.api;

public interface CompletionListener {
    void onComplete();
}
