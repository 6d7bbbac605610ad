/*
 * Builds a bottom sheet from the options layout and shows it. Filling the views and wiring the
 * rows happen in the show listener, which receives the binding, the status, both flags, the
 * activity, the dialog and the handler.
 */
package app.ui2

import androidx.fragment.app.FragmentActivity
import app.callback.StatusActionHandler
import app.databinding.StatusOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import model.StatusItem

/** Opens the options sheet of a status; the save and delete rows show only where allowed. */
fun FragmentActivity.showStatusOptions(status: StatusItem, showSaveAction: Boolean, showDeleteAction: Boolean, callback: StatusActionHandler) {
    val binding = StatusOptionsBinding.inflate(layoutInflater)
    val bottomSheetDialog = BottomSheetDialog(this)
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.setOnShowListener(
        StatusDialogOnShowListener(binding, status, showSaveAction, showDeleteAction, this, bottomSheetDialog, callback)
    )
    bottomSheetDialog.show()
}
