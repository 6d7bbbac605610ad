/*
 * Supplies the fragment's host activity as the view model store owner. requireActivity throws if
 * the fragment is not attached.
 */
package app.dialogs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;

final class VolumeOwnerProvider extends Lambda implements Function0 {
    private final Fragment fragment;

    VolumeOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment.requireActivity();
    }
}
