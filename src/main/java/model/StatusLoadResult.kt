/*
 * The result a status page renders: the list, plus a LoadState whose three resource ids drive the
 * empty view.
 */
package model

import com.elvorix.statusdownloader.R

/** The statuses of one page and the state the page shows. */
data class StatusLoadResult(
    @JvmField val state: LoadState,
    @JvmField val statuses: List<StatusItem>
) {
    /** Each state's empty-view title, message and button text; 0 shows none. */
    enum class LoadState(@JvmField val titleRes: Int, @JvmField val messageRes: Int, @JvmField val actionRes: Int) {
        /**
         * Idle, Loading and Success carry no texts, so no empty-state title, message or button
         * text is set for them.
         */
        Idle(0, 0, 0),
        Loading(0, 0, 0),
        Success(0, 0, 0),
        NoStatuses(R.string.state_no_statuses_title, R.string.state_no_statuses_message, R.string.state_reload),
        /**
         * With no saved statuses, the page shows a title and a message but no button.
         */
        NoSavedStatuses(R.string.state_no_saved_title, R.string.state_no_saved_message, 0),
        PermissionError(R.string.grant_access_title, R.string.access_needed, R.string.grant_access),
        NotInstalled(R.string.no_clients, R.string.state_not_installed_message, R.string.state_reload),
        NoFolder(R.string.state_no_folder_title, R.string.state_no_folder_message, R.string.state_open_client),
        Unsupported(R.string.state_unsupported_title, R.string.state_unsupported_message, R.string.state_close)
    }
}
