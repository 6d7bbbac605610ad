// A stand-in for Crashlytics' breadcrumb source (Crashlytics is not served): takes the handlers that
// its breadcrumbs go to.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
