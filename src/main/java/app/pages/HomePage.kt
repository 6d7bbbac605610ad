/*
 * The Home tab page shows, for its type, the statuses from the view model's statusesByType, and it
 * builds an options menu entry that releases folder access. Each new status list invalidates the
 * activity's options menu, so onCreateOptionsMenu runs again and adds or drops the entry as the
 * client's grant changes. The entry opens a confirmation dialog whose positive button hands the
 * page and the client to ConfirmClickListener.
 */
package app.pages

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import app.adapters.StatusAdapter
import app.fragments.ConfirmClickListener
import app.ui2.CompatUtilsKt.fromHtml
import app.util.PlatformUtils.getDefaultClient
import app.util.PlatformUtils.getInstalledClients
import base.AbsStatusesPageFragment
import com.elvorix.statusdownloader.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import model.AppInfo
import model.StatusType
import viewmodel.getStatuses

/**
 * A page of the Home tab: the statuses of one type that the installed clients keep. While it is
 * shown, the options menu offers to release the launch client's folder access.
 */
class HomePage : AbsStatusesPageFragment() {
    init {
        // Without this, the framework never calls onCreateOptionsMenu for this fragment.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun createAdapter(): StatusAdapter = StatusAdapter(this, false)

    /**
     * The type argument is not passed on; every page type calls loadAllStatuses.
     */
    override fun loadStatuses(type: StatusType) = viewModel.loadAllStatuses()

    override fun statuses() = getStatuses(viewModel.statusesByType, statusType)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Access changes reload the statuses, so each load renews the menu
        statuses().observe(viewLifecycleOwner) { activity?.invalidateOptionsMenu() }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val context = requireContext()
        // The client of the launch item, while it has a persisted grant on its .Statuses tree
        val client = getDefaultClient(context) ?: getInstalledClients(context).firstOrNull() as AppInfo? ?: return
        // With no persisted grant there is nothing to release, so no item is added.
        if (!client.hasPermission(context.contentResolver.persistedUriPermissions)) return
        // Order 2 places the item after lower-ordered ones; the listener returns true to mark the
        // click handled.
        menu.add(Menu.NONE, R.id.menu_release, 2, R.string.release_access).setOnMenuItemClickListener {
            MaterialAlertDialogBuilder(context, 0)
                .setTitle(R.string.release_access)
                .setMessage(fromHtml(getString(R.string.release_access_message, client.label)))
                .setPositiveButton(R.string.release_access, ConfirmClickListener(this, client))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            true
        }
    }
}
