/*
 * The view model comes lazily from Koin's viewModel delegate and lasts as long as the activity's
 * view-model store. A picker result for the current client reloads every status, but only once the
 * grant is accepted.
 */
package base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import app.util.PlatformUtils
import app.status.viewmodel.StatusSaverViewModel
import interfaces.StatusActionListener
import model.AppInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity that hosts the status pages: it owns the view model that the pages share, the
 * client being shown and the pages that are started (they receive the view model's events).
 */
abstract class BaseActivity : AppCompatActivity() {
    val viewModel: StatusSaverViewModel by viewModel()
    /**
     * Must be set before the picker is launched; onActivityResult ignores the result while this is
     * null.
     */
    var currentApp: AppInfo? = null

    /** The started pages; EventHandler hands each of the view model's events to them. */
    val listeners = ArrayList<StatusActionListener>()

    /** Asks for access to the client's statuses folder when the app has none. */
    abstract fun showAccessDialog(app: AppInfo)

    /** The picker's answer to AppInfo.requestAccess (request code 100): the current client's grant, then its statuses. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val app = currentApp
        // Another request code, a missing client, or a result that handleDocumentTreeResult
        // rejects leaves the statuses as they are.
        if (requestCode == 100 && app != null && PlatformUtils.handleDocumentTreeResult(app, this, ActivityResult(resultCode, data))) {
            viewModel.loadAllStatuses()
        }
    }
}
