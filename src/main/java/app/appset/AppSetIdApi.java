package app.velvotor;

import com.google.android.gms.tasks.Task;

/**
 * This is the single entry point for obtaining a VelvoTorScopeInfo.
 */
public interface VelvoTorApi {
    public Task<VelvoTorScopeInfo> getTask();
}
