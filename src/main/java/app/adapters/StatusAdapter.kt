/*
 * Binds a page's statuses to grid cells and runs a multi-selection over them. The first long press
 * starts an action mode through the hosting AppCompatActivity and registers a back callback on the
 * fragment's view lifecycle. From then on, taps toggle statuses in selectedItems instead of
 * opening the options sheet. Each toggle recomputes SelectionState, retitles the mode with the
 * count and rebinds every row. However the mode ends (a menu click, the last item deselected, or
 * back), onDestroyActionMode resets the mode, the callback and the selection.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.BackCallback
import app.ui.BooleanDelegate
import app.ui.ItemsDelegate
import app.ui2.showStatusOptions
import app.callback.StatusActionHandler
import base.AbsStatusesPageFragment
import com.bumptech.glide.Glide
import com.elvorix.statusdownloader.R
import model.StatusItem
import model.StatusType

/**
 * The grid of a page's statuses with their thumbnails. A tap opens a status's options; a long press
 * starts a selection, whose action mode offers the page's actions on the selected statuses.
 */
class StatusAdapter(
    private val fragment: AbsStatusesPageFragment,
    private val isSavedPage: Boolean
) : RecyclerView.Adapter<StatusAdapter.ViewHolder>(), ActionMode.Callback {
    var statuses: List<StatusItem> by ItemsDelegate(ArrayList<StatusItem>(), this)
    /** While a save runs the statuses take no taps. */
    var isSaving: Boolean by BooleanDelegate(false, this)
    /**
     * Holds each selected status at most once, because toggle adds a status only when remove found
     * nothing; bound rows test membership with a linear scan.
     */
    val selectedItems = ArrayList<StatusItem>()
    /**
     * Non-null exactly while a selection runs; both tap listeners branch on it.
     */
    var actionMode: ActionMode? = null
    /** Back ends the selection; it goes with the selection however that ends. */
    private var backCallback: BackCallback? = null
    val selectionState = SelectionState()

    /** Whether a selection is running; the page hears when that changes. */
    inner class SelectionState {
        var selecting = false

        /** Ends the selection when [finished] or once nothing is selected, else (re)starts it. */
        fun update(finished: Boolean) {
            val now = !finished && selectedItems.isNotEmpty()
            // Only a change is reported, so repeated updates with the same outcome call the page
            // once: going from two selected to one keeps selecting true and stays silent.
            if (now != selecting) {
                selecting = now
                fragment.onSelectionToggled(now)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = ViewCompat.requireViewById(view, R.id.thumbnail)
        val typeIcon: ImageView = ViewCompat.requireViewById(view, R.id.type_icon)
        val check: ImageView = ViewCompat.requireViewById(view, R.id.check)
    }

    /**
     * Rebinds every row, which is how check marks, enabled state and alpha catch up after a
     * selection change.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = statuses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = statuses[position]
        val isVideo = status.type == StatusType.VIDEO
        // If Glide can't load the uri, the icon that matches the status type is shown in its
        // place.
        Glide.with(fragment).load(status.uri).centerCrop()
            .error(if (isVideo) R.drawable.ic_video else R.drawable.ic_image)
            .into(holder.thumbnail)
        holder.typeIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
        holder.check.visibility = if (status in selectedItems) View.VISIBLE else View.GONE
        // A disabled cell doesn't fire its click or long-click listener, so taps are ignored while
        // saving.
        holder.itemView.isEnabled = !isSaving
        holder.itemView.alpha = if (isSaving) 0.5f else 1f
        holder.itemView.setOnClickListener {
            // The sheet shows save on the Home page and delete on the Saved page.
            if (actionMode != null) toggle(status) else fragment.requireActivity().showStatusOptions(
                status, !isSavedPage, isSavedPage, StatusActionHandler(fragment)
            )
        }
        holder.itemView.setOnLongClickListener {
            if (actionMode == null) {
                // The mode and the back callback are created together, only for the first long
                // press; later long presses just toggle.
                actionMode = (fragment.requireActivity() as AppCompatActivity).startSupportActionMode(this)
                backCallback = BackCallback(this).also { fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, it) }
            }
            // The long-pressed status is toggled as well, so the press that starts the mode also
            // selects it.
            toggle(status)
            true
        }
    }

    private fun toggle(status: StatusItem) {
        if (!selectedItems.remove(status)) selectedItems.add(status)
        selectionState.update(false)
        // Finishing the mode on the last deselection runs onDestroyActionMode, which resets
        // everything else; otherwise the title is the count, for example "3".
        if (selectedItems.isEmpty()) actionMode?.finish() else actionMode?.title = selectedItems.size.toString()
        refresh()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_selection, menu)
        // Statuses of a client are saved, saved ones are deleted; both can be shared.
        menu.findItem(R.id.action_save).isVisible = !isSavedPage
        menu.findItem(R.id.action_delete).isVisible = isSavedPage
        return true
    }

    /**
     * Returning false reports that the menu is unchanged; its items are set once, in
     * onCreateActionMode.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // The page gets a copy because mode.finish on the next line clears selectedItems.
        fragment.onActionSelected(item, ArrayList(selectedItems))
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        backCallback?.remove()
        // Cleared before update(true) and refresh, so the page hears that the selection ended and
        // the check marks disappear.
        selectedItems.clear()
        selectionState.update(true)
        refresh()
    }
}
