/*
 * Fetches conditional properties from the measurement service and publishes them through a shared
 * AtomicReference. The whole run holds the reference's monitor and ends with notify, so a thread
 * waiting on that object is woken after the result is set. On a missing service or a remote
 * failure, that result is an empty list. Which service call is made depends on whether packageName
 * is empty.
 */
package app.measurement.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class GetConditionalPropertiesTask implements Runnable {
    public final AtomicReference result;
    public final String packageName;
    public final String origin;
    public final String name;
    public final AppInfo data;
    public final ServiceConnector holder;

    public GetConditionalPropertiesTask(ServiceConnector holder, AtomicReference result, String origin, String name, AppInfo requestData) {
        this.result = result;
        this.packageName = null;
        this.origin = origin;
        this.name = name;
        this.data = requestData;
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
                        holder.getLogger().error.logArgs("(legacy) Failed to get conditional properties; not connected to service", EventLogger.sanitize(this.packageName), this.origin, this.name);
                        // With no service connection, the waiter receives an empty list.
                        this.result.set(Collections.emptyList());
                        return;
                    }
                    // With an empty or null packageName (the constructor sets it to null), the
                    // request-data call is used, and requestData must be non-null. Otherwise the
                    // package-based query runs.
                    if (TextUtils.isEmpty(this.packageName)) {
                        AppInfo requestData = this.data;
                        Preconditions.checkNotNull(requestData);
                        List<StatusFileFilterAlt> conditionalProperties = measurementService.getConditionalProperties(this.origin, this.name, requestData);
                        this.result.set(conditionalProperties);
                        this.holder.afterServiceCall();
                    } else {
                        this.result.set(measurementService.getConditionalPropertiesForApp(this.packageName, this.origin, this.name));
                        this.holder.afterServiceCall();
                    }
                } catch (RemoteException e) {
                    this.holder.getLogger().error.logArgs("(legacy) Failed to get conditional properties; remote exception", EventLogger.sanitize(this.packageName), this.origin, e);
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
