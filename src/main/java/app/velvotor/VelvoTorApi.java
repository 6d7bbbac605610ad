package app.velvotor;

import i3.i;

/**
 * This is the single entry point for obtaining an VelvoTorResult.
 */
public interface VelvoTorApi {
    public i<VelvoTorResult> getTask();
}
