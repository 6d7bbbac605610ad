package app.dialogs;

import K5.Function0;

import L5.Lambda;

import m0.Fragment;

final class VolumeOwnerProvider extends Lambda implements Function0 {
    private final Fragment fragment;

    VolumeOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Fragment parentFragment = this.fragment;
        // VolumeViewModelLazy casts this result to ViewModelStoreOwner; anything else throws
        // ClassCastException.
        return parentFragment.r0();
    }
}
