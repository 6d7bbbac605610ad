package com.elvorix.statusdownloader.activities;

import kotlin.collections.CollectionsKt;

import app.util.PlatformUtils;

import kotlin.jvm.internal.Intrinsics;

import model.AppInfo;

import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuItem;

import base.BaseActivity;

import com.elvorix.statusdownloader.R;

public final class LaunchMenuKt {
    public static final void addLaunchItem(Menu menu, BaseActivity activity) {
        Intrinsics.checkNotNullParameter(menu, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Removing any existing item first keeps repeated calls from stacking several launch items
        // under the same id.
        menu.removeItem(R.id.menu_launch);
        // Prefer the default client, otherwise fall back to the first installed one
        AppInfo appInfo = PlatformUtils.getDefaultClient(activity);
        // With no default client, the first installed client is used instead.
        if (appInfo == null) {
            appInfo = (AppInfo) CollectionsKt.firstOrNull(PlatformUtils.getInstalledClients(activity));
        }
        // With neither a default nor an installed client, the menu gets no launch item at all.
        if (appInfo != null) {
            MenuItem item = menu.add(Menu.NONE, R.id.menu_launch, 1, activity.getString(R.string.launch_client_title, appInfo.label)).setIcon(R.drawable.ic_launch);
            PackageManager packageManager = activity.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            // getLaunchIntentForPackage returns null for a package without a launcher entry.
            // SHOW_AS_ACTION_IF_ROOM places the item in the action bar when there is room.
            item.setIntent(packageManager.getLaunchIntentForPackage(appInfo.packageName)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }
}
