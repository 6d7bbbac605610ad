/*
 * Wraps a list layout whose root must be a LinearLayout that holds a view with id recycler_view.
 * The cast and the lookup both throw when that does not hold.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvorix.statusdownloader.R;

/** The views of a list (layout list): its recycler. */
public final class ListBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;

    private ListBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ListBinding bind(View view) {
        return new ListBinding((LinearLayout) view, RequiredViews.find(view, R.id.recycler_view));
    }
}
