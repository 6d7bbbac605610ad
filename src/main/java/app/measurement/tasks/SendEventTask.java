/*
 * Sends an event to the connected measurement service through the connector's dispatch and then
 * calls afterServiceCall. Without a service, the event is discarded and an error is logged. With
 * one, the request data must be non-null.
 */
package app.measurement.tasks;

import com.google.android.gms.common.internal.Preconditions;

public final class SendEventTask implements Runnable {
    public final EventParcel event;
    public final AppInfo data;
    public final boolean omitEvent;
    public final ServiceConnector holder;

    public SendEventTask(ServiceConnector holder, AppInfo data, boolean omitEvent, EventParcel event, String packageName) {
        this.data = data;
        this.omitEvent = omitEvent;
        this.event = event;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ServiceConnector holder = this.holder;
        MeasurementService service = holder.service;
        if (service == null) {
            holder.getLogger().error.log("Discarding data. Failed to send event to service");
            return;
        }
        AppInfo requestData = this.data;
        Preconditions.checkNotNull(requestData);
        EventParcel eventParcel = null;
        // With omitEvent set, null is dispatched in place of the event.
        if (!this.omitEvent) {
            eventParcel = this.event;
        }
        holder.dispatch(service, eventParcel, requestData);
        holder.afterServiceCall();
    }
}
