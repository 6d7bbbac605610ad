package app.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import model.StatusItem;
import model.StatusType;
import app.ui2.FileFilterKt;

/**
 * Shows a snackbar under the given view, with a message chosen by the status type.
 */
public final class SnackbarLauncher extends L5.l_2 implements K5.l_2 {

    public final StatusItem status;

    public SnackbarLauncher(StatusItem statusItem) {
        super(1);
        this.status = statusItem;
    }

    @Override
    public final Object j(Object obj) {
        View view = (View) obj;
        StatusItem status = this.status;
        z5.i filters = FileFilterKt.lazyFilters;
        StatusType videoType = StatusType.VIDEO;
        // Video statuses get one message, every other type the other one.
        int messageRes = status.type == videoType ? 2132017524 : 2132017523;
        int[] attrs = Snackbar.B;
        CharSequence text = view.getResources().getText(messageRes);
        // Walk up the hierarchy to a CoordinatorLayout or the content frame, remembering the last FrameLayout.
        ViewGroup parentGroup = null;
        while (true) {
            found: {
                // A CoordinatorLayout or the content frame ends the walk and is used itself; other
                // FrameLayouts are only remembered as fallbacks.
                if (!(view instanceof CoordinatorLayout)) {
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            break found;
                        }
                        parentGroup = (ViewGroup) view;
                    }
                    ViewParent parent = view.getParent();
                    if (parent instanceof View) {
                        view = (View) parent;
                    } else {
                        view = null;
                    }
                    // Reaching the root without a match keeps the outermost FrameLayout seen, or
                    // null if there was none.
                    if (view == null) {
                        break;
                    }
                    continue;
                }
            }
            parentGroup = (ViewGroup) view;
            break;
        }
        // A view with no FrameLayout or CoordinatorLayout above it cannot host a snackbar.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(Snackbar.B);
        // The first layout is used only when both styled attributes resolve; -1 marks an attribute
        // that did not.
        int resourceId = array.getResourceId(0, -1);
        int resourceId1 = array.getResourceId(1, -1);
        // The array is recycled after both reads, so it must not be read past this point.
        array.recycle();
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId1 != -1
                ? 2131558503 : 2131558437, parentGroup, false);
        Snackbar snackbar = new Snackbar(context, parentGroup, layout, layout);
        ((SnackbarContentLayout) snackbar.i_3.getChildAt(0)).getMessageView().setText(text);
        snackbar.k = 0;
        com.google.android.material.snackbar.g_2 manager = com.google.android.material.snackbar.g_2.b();
        int duration = snackbar.g();
        BaseTransientBottomBar$c callback = snackbar.t;
        Object lock;
        lock = manager.a;
        synchronized (lock) {
            // When manager.c(callback) holds, the current record takes the new duration and its
            // pending handler messages are dropped before manager.f runs.
            if (manager.c(callback)) {
                com.google.android.material.snackbar.g_2.c_2 current = manager.c;
                current.b = duration;
                manager.b.removeCallbacksAndMessages(current);
                manager.f(manager.c);
            } else {
                com.google.android.material.snackbar.g_2.c_2 next = manager.d;
                // A next record with the same callback is reused with the new duration rather than
                // replaced.
                if (next != null && callback != null && next.a.get() == callback) {
                    manager.d.b = duration;
                } else {
                    manager.d = new com.google.android.material.snackbar.g_2.c_2(duration, callback);
                }
                com.google.android.material.snackbar.g_2.c_2 current = manager.c;
                // With no current record, or when manager.a(current, 4) is false, the next record
                // is promoted at once; if its callback is gone, current is cleared again.
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null;
                    com.google.android.material.snackbar.g_2.c_2 pending = manager.d;
                    if (pending != null) {
                        manager.c = pending;
                        manager.d = null;
                        com.google.android.material.snackbar.g_2.b_2 shownCallback = pending.a.get();
                        if (shownCallback != null) {
                            shownCallback.a();
                        } else {
                            manager.c = null;
                        }
                    }
                }
            }
        }
        return z5.k_2.a;
    }
}
