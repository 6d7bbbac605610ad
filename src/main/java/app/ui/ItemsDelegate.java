package app.ui;

import app.adapters.StatusAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

import model.StatusItem;

public final class ItemsDelegate extends ObservableProperty<List<StatusItem>> {
    public final StatusAdapter appsFragment;

    public ItemsDelegate(ArrayList initialValue, StatusAdapter appsFragment) {
        super(initialValue);
        this.appsFragment = appsFragment;
    }

    @Override
    protected void afterChange(KProperty<?> property, List<StatusItem> oldValue, List<StatusItem> newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        List oldList = (List) oldValue;
        newValue = (List<StatusItem>) newValue;
        appsFragment.refresh();
    }
}
