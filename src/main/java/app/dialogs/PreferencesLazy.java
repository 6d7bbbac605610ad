/*
 * Looks up a RootDirProvider in Koin when invoked, picking the scope by the type of the component
 * passed in. The adapter wraps it in a synchronized lazy, so the lookup happens once per adapter.
 */
package app.dialogs;

import storage.RootDirProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves RootDirProvider through Koin for StorageVolumeAdapter's rootDirProviderLazy.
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
        Object rootDirProvider;
        // Resolve from the component's own scope when it has one, else from the root scope
        if (thisRef instanceof KoinScopeComponent) {
            // Both the qualifier and the parameters are null, so the scope's default
            // RootDirProvider definition is returned. Koin's get fails if no definition matches.
            rootDirProvider = ((KoinScopeComponent) thisRef).getScope().get(Reflection.getOrCreateKotlinClass(RootDirProvider.class), null, null);
            return rootDirProvider;
        } else {
            // StorageVolumeAdapter is a KoinComponent but not a KoinScopeComponent, so its lookups
            // take this branch through its own getKoin.
            rootDirProvider = thisRef.getKoin().get(Reflection.getOrCreateKotlinClass(RootDirProvider.class), null, null);
            return rootDirProvider;
        }
    }
}
