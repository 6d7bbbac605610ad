/*
 * Sets a user property on the connected measurement service through dispatch and then calls
 * afterServiceCall. Without a service, the data is discarded and an error is logged. With one, the
 * request data must be non-null.
 */
package app.measurement.tasks;

import com.google.android.gms.common.internal.Preconditions;

public final class SetUserPropertyTask implements Runnable {
    public final AppInfo data;
    public final boolean omitValue;
    public final UserAttribute property;
    public final ServiceConnector holder;

    public SetUserPropertyTask(ServiceConnector holder, AppInfo data, boolean omitValue, UserAttribute property) {
        this.data = data;
        this.omitValue = omitValue;
        this.property = property;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ServiceConnector holder = this.holder;
        MeasurementService service = holder.service;
        if (service == null) {
            holder.getLogger().error.log("Discarding data. Failed to set user property");
            return;
        }
        AppInfo requestData = this.data;
        Preconditions.checkNotNull(requestData);
        UserAttribute userProperty = null;
        // With omitValue set, null is dispatched in place of the property.
        if (!this.omitValue) {
            userProperty = this.property;
        }
        holder.dispatch(service, userProperty, requestData);
        holder.afterServiceCall();
    }
}
