/*
 * Backs a Boolean property and calls the adapter's refresh after every assignment. This includes
 * assignments that set the same value, since no old and new comparison is made.
 */
package app.ui;

import app.adapters.StatusAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class BooleanDelegate extends ObservableProperty<Boolean> {
    public final StatusAdapter adapter;

    public BooleanDelegate(Boolean initialValue, StatusAdapter adapter) {
        super(initialValue);
        this.adapter = adapter;
    }

    @Override
    protected void afterChange(KProperty<?> property, Boolean oldValue, Boolean newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        oldValue.booleanValue();
        adapter.refresh();
    }
}
