/*
 * Creates or fetches the StatusSaverViewModel for ClientSelectionDialog through Koin. It asks
 * ownerProducer for the ViewModelStoreOwner, which ParentOwnerProvider makes the host activity. It
 * uses that owner's store, so the instance lives in the activity's store rather than the
 * fragment's. It then picks creation extras and hands the fragment's Koin scope to
 * resolveViewModel. Being wrapped in a lazy, it runs once, on the first getValue.
 */
package app.dialogs;

import app.status.viewmodel.StatusSaverViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.fragment.app.Fragment;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.GetViewModelKt;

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
        // The producer calls requireActivity, which throws if the fragment is detached, so the
        // lazy must not be first read before attach.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
        ViewModelStore store = owner.getViewModelStore();

        HasDefaultViewModelProviderFactory ownerDef;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            ownerDef = (HasDefaultViewModelProviderFactory) owner;
        } else {
            ownerDef = null;
        }
        // Stays null whenever the owner has no default factory, which forces the fragment fallback below.
        CreationExtras ownerDefaultExtras = null;
        if (ownerDef != null) {
            ownerDefaultExtras = ownerDef.getDefaultViewModelCreationExtras();
        }

        Fragment fragment = this.fragment;
        // Prefer the owner's default creation extras, falling back to the fragment's
        CreationExtras defaultExtras = ownerDefaultExtras == null ? fragment.getDefaultViewModelCreationExtras() : ownerDefaultExtras;
        // The Koin scope comes from the fragment even though the store comes from the activity.
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(StatusSaverViewModel.class),
                store, null, defaultExtras, null, scope, null);
    }
}
