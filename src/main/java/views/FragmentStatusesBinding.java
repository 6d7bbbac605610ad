/*
 * Wraps an inflated ContentBinding so a status page can reach its list, its refresh layout and its
 * empty-state views as direct fields. Every field is copied once from the content binding, and the
 * root view is the content's root.
 */
package views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import databinding.ContentBinding;

/** The binding a status page keeps: the views of its content. */
public final class FragmentStatusesBinding implements ViewBinding {
    public final ContentBinding content;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyView;
    public final MaterialTextView emptyTitle;
    public final MaterialTextView emptyMessage;
    public final MaterialButton emptyButton;

    /**
     * The fields are read from content only here, so a null content fails with a
     * NullPointerException at the first field read.
     */
    public FragmentStatusesBinding(ContentBinding content) {
        this.content = content;
        this.swipeRefreshLayout = content.swipeRefreshLayout;
        this.recyclerView = content.recyclerView;
        this.emptyView = content.emptyView;
        this.emptyTitle = content.emptyTitle;
        this.emptyMessage = content.emptyMessage;
        this.emptyButton = content.emptyButton;
    }

    @Override
    public View getRoot() {
        return content.getRoot();
    }
}
