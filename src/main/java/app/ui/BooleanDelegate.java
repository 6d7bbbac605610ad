package app.ui;

import L5.Intrinsics;

import R5.g_2;

public final class BooleanDelegate extends N5.a_2 {
    public final AppsFragment appsFragment;

    public BooleanDelegate(Boolean initialValue, AppsFragment appsFragment) {
        super(initialValue);
        this.appsFragment = appsFragment;
    }

    @Override
    public void a(Object oldValue, Object newValue, g_2 property) {
        Intrinsics.checkNotNullParameter(property, "property");
        ((Boolean) oldValue).booleanValue();
        appsFragment.refresh();
    }
}
