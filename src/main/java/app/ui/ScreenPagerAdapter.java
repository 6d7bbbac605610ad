package app.ui;

import L5.Intrinsics;

import android.os.Bundle;

import model.StatusType;
import app.state.BaseStateAdapter;

import java.util.ArrayList;

import m0.Fragment;
import m0.FragmentFactory;

import z5.Pair;

public final class ScreenPagerAdapter extends BaseStateAdapter {
    public final Fragment fragment;
    public final ArrayList items;
    public final FragmentFactory fragmentFactory;
    public final String category;

    public static final class PageItem {
        public String tag;
        public Bundle args;
        public String title;
    }

    public ScreenPagerAdapter(Fragment fragment, String category) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.category = category;
        this.items = new ArrayList<>();
        FragmentFactory factory = fragment.K().getFragmentFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "getFragmentFactory(...)");
        this.fragmentFactory = factory;

        for (StatusType type : StatusType.values()) {
            PageItem item = new PageItem();
            item.tag = category;

            Pair pair = new Pair<>("extra_type", type);
            Bundle bundle = L.c_2.a(new Pair[]{pair});

            item.args = bundle;
            item.title = fragment.getString(type.titleRes);
            this.items.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
