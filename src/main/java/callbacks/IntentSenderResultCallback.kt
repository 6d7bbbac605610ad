/*
 * Handles the result of the system delete dialog. Any result code other than RESULT_OK, such as a
 * cancel, leaves both the rows and the lists untouched.
 */
package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import base.AbsStatusesPageFragment

/**
 * The answer to the system's delete request (Android R and later): once the person allowed it, the
 * rows of the deleted files go, then the lists reload.
 */
class IntentSenderResultCallback(private val fragment: AbsStatusesPageFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel = fragment.viewModel
            // The reload waits until the removal job completes, whether it succeeds or fails, so
            // it never races the removal.
            viewModel.removeFiles().invokeOnCompletion { viewModel.loadAllStatuses() }
        }
    }
}
