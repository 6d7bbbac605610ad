package app.dialogs;

import app.status.viewmodel.StatusSaverViewModel;

import K5.Function0;

import L5.Lambda;
import L5.Reflection;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import c.j_2;

import m0.Fragment;

/**
 * Producer for the dialog's StatusSaverViewModel lazy. It uses the store of the owner from
 * ownerProducer together with default extras and a scope taken from fragment.
 */
final class ViewModelLazy extends Lambda implements Function0 {
    private final Fragment fragment;
    private final Function0 ownerProducer;

    ViewModelLazy(Fragment fragment, Function0 ownerProducer) {
        super(0);
        this.fragment = fragment;
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // The cast throws ClassCastException if ownerProducer returns something that is not a
        // ViewModelStoreOwner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
        ViewModelStore store = owner.getViewModelStore();

        j_2 ownerDef;
        if (owner instanceof j_2) {
            ownerDef = (j_2) owner;
        } else {
            ownerDef = null;
        }
        // Stays null whenever the owner is not a j_2, which forces the fragment fallback below.
        q0.a_2 ownerDefaultExtras = null;
        if (ownerDef != null) {
            ownerDefaultExtras = ownerDef.w();
        }

        Fragment fragment = this.fragment;
        // Prefer the owner's default creation extras, falling back to the fragment's
        q0.a_2 defaultExtras = ownerDefaultExtras == null ? fragment.w() : ownerDefaultExtras;
        y6.a_2 scope = B3.d_2.w(fragment);
        return k6.a_2.a(Reflection.a(StatusSaverViewModel.class),
                store, (q0.c_2) defaultExtras, scope);
    }
}
