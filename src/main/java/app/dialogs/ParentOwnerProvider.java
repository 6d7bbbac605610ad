package app.dialogs;

import K5.Function0;

import L5.Lambda;

import m0.Fragment;

final class ParentOwnerProvider extends Lambda implements Function0 {
    private final Fragment fragment;

    ParentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Fragment parentFragment = this.fragment;
        // ViewModelLazy casts this result to ViewModelStoreOwner; anything else throws
        // ClassCastException.
        return parentFragment.r0();
    }
}
