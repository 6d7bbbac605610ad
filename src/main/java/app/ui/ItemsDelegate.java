/*
 * Backs a StatusItem list property. Each assignment of a list, even an identical one, calls the
 * adapter's refresh afterwards, but changes made inside the current list do not.
 */
package app.ui;

import app.adapters.StatusAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

import model.StatusItem;

public final class ItemsDelegate extends ObservableProperty<List<StatusItem>> {
    public final StatusAdapter adapter;

    public ItemsDelegate(ArrayList initialValue, StatusAdapter adapter) {
        super(initialValue);
        this.adapter = adapter;
    }

    @Override
    protected void afterChange(KProperty<?> property, List<StatusItem> oldValue, List<StatusItem> newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        adapter.refresh();
    }
}
