/*
 * Fetches user properties from the measurement service, optionally including hidden ones, and
 * publishes them through a shared AtomicReference. The whole run holds the reference's monitor and
 * ends with notify, so a thread waiting on that object is woken after the result is set. On a
 * missing service or a remote failure, that result is an empty list. Which service call is made
 * depends on whether packageName is empty.
 */
package app.measurement.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class GetUserPropertiesTask implements Runnable {
    public final AtomicReference result;
    public final String packageName;
    public final String origin;
    public final String name;
    public final AppInfo data;
    public final boolean includeHidden;
    public final ServiceConnector holder;

    public GetUserPropertiesTask(ServiceConnector holder, AtomicReference result, String origin, String name, AppInfo requestData, boolean includeHidden) {
        this.result = result;
        this.packageName = null;
        this.origin = origin;
        this.name = name;
        this.data = requestData;
        this.includeHidden = includeHidden;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Holding this monitor is required for the notify below; without it, notify throws
        // IllegalMonitorStateException.
        synchronized (this.result) {
            try {
                try {
                    ServiceConnector holder = this.holder;
                    MeasurementService measurementService = holder.service;
                    if (measurementService == null) {
                        holder.getLogger().error.logArgs("(legacy) Failed to get user properties; not connected to service", EventLogger.sanitize(this.packageName), this.origin, this.name);
                        // With no service connection, the waiter receives an empty list.
                        this.result.set(Collections.emptyList());
                        return;
                    }
                    // With an empty or null packageName (the constructor sets it to null), the
                    // request-data call is used, and requestData must be non-null. Otherwise the
                    // package-based query runs, with the same includeHidden flag.
                    if (TextUtils.isEmpty(this.packageName)) {
                        AppInfo requestData = this.data;
                        Preconditions.checkNotNull(requestData);
                        List<UserAttribute> userProperties = measurementService.getUserProperties(this.origin, this.name, this.includeHidden, requestData);
                        this.result.set(userProperties);
                        this.holder.afterServiceCall();
                    } else {
                        this.result.set(measurementService.queryUserProperties(this.packageName, this.origin, this.name, this.includeHidden));
                        this.holder.afterServiceCall();
                    }
                } catch (RemoteException e) {
                    this.holder.getLogger().error.logArgs("(legacy) Failed to get user properties; remote exception", EventLogger.sanitize(this.packageName), this.origin, e);
                    // A RemoteException is logged and also yields an empty list.
                    this.result.set(Collections.emptyList());
                }
            } finally {
                // Runs on every path, including the early return and a failed null check, and
                // notifies one thread waiting on result, if any. If the null check throws, the
                // result is left unchanged.
                this.result.notify();
            }
        }
    }
}
