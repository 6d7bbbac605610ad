/*
 * Feeds a ViewPager2 with one page per StatusType, in the order StatusType.values returns them.
 * The constructor builds every page description up front. Each one names the same fragment class,
 * carries arguments mapping extra_type to its type, and takes a title from the type's string
 * resource. createFragment then instantiates that class through the child fragment manager's
 * FragmentFactory.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import model.StatusType;
import androidx.core.os.BundleKt;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import kotlin.Pair;

public final class ScreenPagerAdapter extends FragmentStateAdapter {
    public final Fragment fragment;
    public final ArrayList items;
    public final FragmentFactory fragmentFactory;
    public final String pageClassName;

    public static final class PageItem {
        public String tag;
        public Bundle args;
        public String title;
    }

    public ScreenPagerAdapter(Fragment fragment, String pageClassName) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
        this.pageClassName = pageClassName;
        this.items = new ArrayList<>();
        FragmentFactory factory = fragment.getChildFragmentManager().getFragmentFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "getFragmentFactory(...)");
        this.fragmentFactory = factory;

        for (StatusType type : StatusType.values()) {
            PageItem item = new PageItem();
            item.tag = pageClassName;

            Pair pair = new Pair<>("extra_type", type);
            Bundle bundle = BundleKt.bundleOf(new Pair[]{pair});

            item.args = bundle;
            // getString needs the fragment to be attached to a context. The adapter must therefore
            // be built after attachment, or this throws IllegalStateException.
            item.title = fragment.getString(type.titleRes);
            this.items.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A page is made from its item: the fragment class named by its tag, with its arguments. */
    @Override
    public Fragment createFragment(int position) {
        PageItem item = (PageItem) items.get(position);
        // The tag must name a Fragment subclass that the context's class loader can load, or
        // instantiate throws.
        Fragment page = fragmentFactory.instantiate(fragment.requireContext().getClassLoader(), item.tag);
        page.setArguments(item.args);
        return page;
    }
}
