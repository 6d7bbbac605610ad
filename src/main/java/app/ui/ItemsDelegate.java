package app.ui;

import L5.Intrinsics;

import R5.g_2;

import java.util.ArrayList;
import java.util.List;

public final class ItemsDelegate extends N5.a_2 {
    public final AppsFragment appsFragment;

    public ItemsDelegate(ArrayList initialValue, AppsFragment appsFragment) {
        super(initialValue);
        this.appsFragment = appsFragment;
    }

    @Override
    public void a(Object oldValue, Object newValue, g_2 property) {
        Intrinsics.checkNotNullParameter(property, "property");
        List oldList = (List) oldValue;
        newValue = (List) newValue;
        appsFragment.refresh();
    }
}
