/*
 * A dialog button listener that launches the page's storage-access intent; if the page's launcher
 * is null, the tap does nothing.
 */
package base

import android.content.DialogInterface
import app.util.PlatformUtils
import model.AppInfo

/** Opens the document-tree picker at the client's .Statuses folder; the page's launcher takes the answer. */
class GrantAccessClickListener(private val fragment: AbsStatusesPageFragment, private val app: AppInfo) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.validateStoragePermissionsLauncher?.launch(PlatformUtils.createStorageAccessIntent(fragment.requireContext(), app))
    }
}
