/*
 * Callback told when a result of type R is ready.
 */
package app.api;

public interface ResultCallbacks<R extends Result> {

    void onResultReady();
}
