package app.pages

import app.adapters.StatusAdapter
import base.AbsStatusesPageFragment
import model.StatusType
import viewmodel.getStatuses

/** A page of the Home tab: the statuses of one type that the installed clients keep. */
class HomePage : AbsStatusesPageFragment() {
    override fun createAdapter(): StatusAdapter = StatusAdapter(this, false)

    override fun loadStatuses(type: StatusType) = viewModel.loadAllStatuses()

    override fun statuses() = getStatuses(viewModel.statusesByType, statusType)
}
