/*
 * Dialog button handler. It builds a market: details Uri from the client's package name and hands
 * the VIEW intent to runIntentSafely, launched from the given fragment.
 */
package dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.ui2.CompatUtilsKt
import app.ui2.FragmentLauncher
import model.AppInfo

/** Opens the store page of a client that is not installed, where one can install it. */
class AppInstallClickListener(private val fragment: Fragment, private val app: AppInfo) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
        CompatUtilsKt.runIntentSafely(intent, null, FragmentLauncher(fragment))
    }
}
