/*
 * Sends a conditional user property to the connected measurement service and then calls
 * afterServiceCall. Without a service connection, the data is discarded and an error is logged.
 * Otherwise the request data must be non-null, and either the property or null is passed to
 * dispatch.
 */
package app.measurement.tasks;

import com.google.android.gms.common.internal.Preconditions;

public final class SendConditionalUserPropertyTask implements Runnable {
    public final StatusFileFilterAlt property;
    public final AppInfo data;
    public final boolean omitProperty;
    public final ServiceConnector holder;

    public SendConditionalUserPropertyTask(ServiceConnector holder, AppInfo data, boolean omitProperty, StatusFileFilterAlt property, StatusFileFilterAlt extra) {
        this.data = data;
        this.omitProperty = omitProperty;
        this.property = property;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ServiceConnector holder = this.holder;
        MeasurementService service = holder.service;
        // This returns before the null check, so null request data goes unnoticed when there is no
        // service.
        if (service == null) {
            holder.getLogger().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        AppInfo requestData = this.data;
        Preconditions.checkNotNull(requestData);
        StatusFileFilterAlt conditionalProperty = null;
        // When omitProperty is set, null is dispatched instead of the property. requestData must be
        // non-null either way.
        if (!this.omitProperty) {
            conditionalProperty = this.property;
        }
        holder.dispatch(service, conditionalProperty, requestData);
        // Runs only after dispatch returns; an exception from dispatch skips it.
        holder.afterServiceCall();
    }
}
