// A stand-in for Crashlytics' breadcrumb handler (Crashlytics is not served): receives breadcrumbs.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
