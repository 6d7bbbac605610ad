/*
 * Invoked with the view model's change flag, it forwards that flag to every listener the activity
 * holds, in list order.
 */
package callbacks

import base.BaseActivity

/** Hands each event of the view model to the pages that are started. */
class EventHandler(private val activity: BaseActivity) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        // A copy, since a page may stop (and leave the list) while it handles the event.
        for (listener in activity.listeners.toList()) {
            listener.onStatusesChanged(changed)
        }
    }
}
