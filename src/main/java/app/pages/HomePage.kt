package app.pages

import android.os.Bundle
import android.view.View
import app.adapters.StatusAdapter
import base.AbsStatusesPageFragment
import model.StatusType
import viewmodel.getStatuses

/** A page of the Home tab: the statuses of one type that the installed clients keep. */
class HomePage : AbsStatusesPageFragment() {
    override fun createAdapter(): StatusAdapter = StatusAdapter(this, false)

    override fun loadStatuses(type: StatusType) = viewModel.loadAllStatuses()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statuses = getStatuses(viewModel.statusesByType, statusType)
        statuses.observe(viewLifecycleOwner) { renderState(it) }
        // A load fills only the pages whose LiveData exists, so a new page starts its own.
        if (statuses.value == null) loadStatuses(statusType)
    }
}
