/*
 * Callback interface. An action arrives with the picked menu item together with a list of
 * statuses.
 */
package interfaces

import android.view.MenuItem
import model.StatusItem

/** Told by the status adapter when a selection starts or ends and when an action of its menu is picked. */
interface SelectionListener {
    fun onSelectionToggled(selection: Boolean)
    fun onActionSelected(item: MenuItem, list: ArrayList<StatusItem>)
}
