package app.fragments;

import L4.w_2;

import java.util.concurrent.ExecutorService;

import m4.S_2;

import model.AppInfo;
import app.util.PlatformUtils;

// One callback class shared by several interfaces; the meaning of the target depends on the interface used.
public final class MultiCallback implements e.b_2, n2.b_2.a_2, i3.a_2, O4.a_2.a_3, w_2.a_2 {
    public final Object target;

    public MultiCallback(Object obj) {
        this.target = obj;
    }

    /**
     * Target must be an AbsStatusesFragment; a null result is ignored, and statuses reload only
     * when handleClientResult returns true.
     */
    @Override
    public final void a(Object obj) {
        AbsStatusesFragment fragment = (AbsStatusesFragment) this.target;
        e.a_2 result = (e.a_2) obj;
        int marker = AbsStatusesFragment.$r8$clinit;
        if (result != null) {
            AppInfo client = fragment.client;
            if (client != null && PlatformUtils.handleDocumentTreeResult(client, fragment.s0(), result)) {
                fragment.getViewModel().loadAllStatuses();
            }
        }
    }

    @Override
    public final Object b() {
        ((l2.n_2) target).i.n();
        return null;
    }

    @Override
    public final void c(O4.b_2 deferred) {
        E4.e_2 provider = (E4.e_2) this.target;
        synchronized (provider) {
            provider.w = (f4.a_2) deferred.get();
            // Re-entering the same monitor is allowed in Java, so this nested block cannot
            // deadlock.
            synchronized (provider) {
                provider.y++;
                M4.i<E4.f_2> listener = provider.x;
                if (listener != null) {
                    listener.a(provider.p0());
                }
            }
            provider.w.b();
        }
    }

    @Override
    public final Object g(i3.i task) {
        i3.j_2 completionSource = (i3.j_2) this.target;
        ExecutorService executor = S_2.a;
        if (task.k()) {
            completionSource.b(task.h());
        } else if (task.g() != null) {
            completionSource.a(task.g());
        }
        return null;
    }
}
