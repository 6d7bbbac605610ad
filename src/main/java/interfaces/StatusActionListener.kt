/*
 * Contract for status pages. EventHandler calls onStatusesChanged on every listener the activity
 * holds, passing the view model's change flag.
 */
package interfaces

import model.StatusItem

/** A page that acts on its statuses; the activity also hands it the view model's events. */
interface StatusActionListener {
    /** Opens the status with another app. */
    fun openStatus(status: StatusItem)
    fun onSaveStatus(status: StatusItem)
    /** Offers a copy of the status to the share sheet. */
    fun repostStatus(status: StatusItem)
    fun onStatusesChanged(changed: Boolean)
}
