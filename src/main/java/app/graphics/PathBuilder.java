/*
 * A Play services failure listener that only writes a warning, with the exception, to the log and
 * returns.
 */
package app.graphics;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed read of the remote config; the app goes on with what it has stored. */
public final class PathBuilder implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.w("StatusSaverViewModel", "Reading globalConfig failed", e);
    }
}
