/*
 * The Saved tab page builds its adapter in saved mode, which shows delete instead of save, and
 * reads the view model's downloadStatesByType for its type.
 */
package app.pages

import app.adapters.StatusAdapter
import base.AbsStatusesPageFragment
import model.StatusType
import viewmodel.getStatuses

/** A page of the Saved tab: the statuses of one type that the app saved. */
class SavedPage : AbsStatusesPageFragment() {
    override fun createAdapter(): StatusAdapter = StatusAdapter(this, true)

    override fun loadStatuses(type: StatusType) = viewModel.loadAllStatuses()

    override fun statuses() = getStatuses(viewModel.downloadStatesByType, statusType)
}
