/*
 * View binding for a status page. bind looks up the swipe-refresh container, its list and the
 * empty-state views under the given root, and keeps them in final fields. The private constructor
 * makes bind the only way to get an instance. If the layout lacks any of the six views, bind fails
 * with a NullPointerException that names the missing id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.elvorix.statusdownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The views of a status page (layout fragment_statuses): the list under swipe refresh and the empty state. */
public final class ContentBinding implements ViewBinding {
    /**
     * Kept as a plain View, because bind does not cast it as the other bindings do.
     */
    public final View root;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyView;
    public final MaterialTextView emptyTitle;
    public final MaterialTextView emptyMessage;
    public final MaterialButton emptyButton;

    private ContentBinding(View root, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, LinearLayout emptyView,
                           MaterialTextView emptyTitle, MaterialTextView emptyMessage, MaterialButton emptyButton) {
        this.root = root;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.emptyTitle = emptyTitle;
        this.emptyMessage = emptyMessage;
        this.emptyButton = emptyButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ContentBinding bind(View view) {
        return new ContentBinding(view, RequiredViews.find(view, R.id.swipe_refresh_layout), RequiredViews.find(view, R.id.recycler_view),
                RequiredViews.find(view, R.id.empty_view), RequiredViews.find(view, R.id.empty_title),
                RequiredViews.find(view, R.id.empty_message), RequiredViews.find(view, R.id.empty_button));
    }
}
