// A stand-in for the members of Crashlytics' AnalyticsDeferredProxy that the app reaches (Crashlytics
// is not served): the current breadcrumb source and the handlers registered while it was disabled.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public volatile BreadcrumbSource breadcrumbSource;
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();

    public AnalyticsDeferredProxy(BreadcrumbSource breadcrumbSource) {
        this.breadcrumbSource = breadcrumbSource;
    }
}
