/*
 * Inflates dialog_list without a parent and exposes the root FrameLayout along with the empty-text
 * view and the list found inside it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvorix.statusdownloader.R;

/** View binding of res/layout/dialog_list.xml: a list and the text shown when it is empty. */
public final class DialogBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView empty;
    public final RecyclerView recyclerView;

    private DialogBinding(FrameLayout root, TextView empty, RecyclerView recyclerView) {
        this.root = root;
        this.empty = empty;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout attributes aren't applied until it is
        // attached somewhere.
        View view = inflater.inflate(R.layout.dialog_list, null, false);
        // findViewById gives null for an id the layout lacks, and the cast fails if the root isn't
        // a FrameLayout.
        return new DialogBinding((FrameLayout) view, view.findViewById(R.id.empty), view.findViewById(R.id.recycler_view));
    }
}
