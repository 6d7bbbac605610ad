// A stand-in for Crashlytics' disabled breadcrumb source (Crashlytics is not served): the source in
// place while analytics is not available; it produces no breadcrumbs, so a handler gets none.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    /**
     * This stub drops the handler silently, while Crashlytics logs at debug level that it could
     * not register it.
     */
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
