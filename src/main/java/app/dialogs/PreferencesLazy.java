package app.dialogs;

import storage.RootDirProvider;

import K5.Function0;

import L5.Lambda;
import L5.Reflection;

import o6.KoinComponent;
import o6.KoinScopeComponent;

/**
 * Resolves RootDirProvider through Koin for StorageVolumeAdapter's prefsViewModel lazy.
 */
final class PreferencesLazy extends Lambda implements Function0 {
    private final KoinComponent component;

    PreferencesLazy(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public Object invoke() {
        KoinComponent thisRef = this.component;
        Object ret;
        // Resolve from the component's own scope when it has one, else from the root scope
        if (thisRef instanceof KoinScopeComponent) {
            ret = ((KoinScopeComponent) thisRef).getScope().a(null, Reflection.a(RootDirProvider.class), null);
            return ret;
        } else {
            // StorageVolumeAdapter implements KoinComponent but not KoinScopeComponent, so it
            // always takes this branch. getKoin throws if Koin has not been started.
            ret = ((x6.b_2) thisRef.getKoin().a).b.a(null, Reflection.a(RootDirProvider.class), null);
            return ret;
        }
    }
}
