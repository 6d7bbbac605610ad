/*
 * Gives the app set ID with its scope as a Play services Task.
 */
package app.appset;

import com.google.android.gms.tasks.Task;

/**
 * This is the single entry point for obtaining a AppSetIdScopeInfo.
 */
public interface AppSetIdApi {
    public Task<AppSetIdScopeInfo> getTask();
}
