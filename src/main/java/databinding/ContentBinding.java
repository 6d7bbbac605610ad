package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvorix.statusdownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The views of a status page (layout fragment_statuses): the list under swipe refresh and the empty state. */
public final class ContentBinding implements ViewBinding {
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
        int[] ids = {R.id.swipe_refresh_layout, R.id.recycler_view, R.id.empty_view, R.id.empty_title, R.id.empty_message, R.id.empty_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ContentBinding(view, (SwipeRefreshLayout) views[0], (RecyclerView) views[1], (LinearLayout) views[2],
                (MaterialTextView) views[3], (MaterialTextView) views[4], (MaterialButton) views[5]);
    }
}
