/*
 * Fetches the app instance id from the measurement service and always hands the outcome to the
 * reply callback. Without analytics storage consent, it clears both the stored and the cached id
 * and replies with null. With consent, it asks the connected service, and any non-null id it gets
 * is both stored and cached.
 */
package app.measurement.tasks;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class FetchAppInstanceIdTask implements Runnable {
    public final AppInfo data;
    public final com.google.android.gms.internal.measurement.ReplyCallback callback;
    public final ServiceConnector holder;

    public FetchAppInstanceIdTask(ServiceConnector holder, AppInfo data, com.google.android.gms.internal.measurement.ReplyCallback callback) {
        this.data = data;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        AppInfo requestData = this.data;
        com.google.android.gms.internal.measurement.ReplyCallback callback = this.callback;
        ServiceConnector holder = this.holder;

        // Stays null on every path that does not obtain an id, and that null is what the callback
        // then receives.
        String appInstanceId = null;
        try {
            if (!holder.getSettings().getConsent().isGranted(ConsentSettings.ConsentName.ANALYTICS_STORAGE)) {
                holder.getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                holder.getStorageHelper().setAppInstanceId(null);
                holder.getSettings().cachedAppInstanceId.set(null);
            } else {
                MeasurementService service = holder.service;
                // Not connected: the failure is logged, and the reply is null.
                if (service == null) {
                    holder.getLogger().error.log("Failed to get app instance id");
                } else {
                    Preconditions.checkNotNull(requestData);
                    appInstanceId = service.getAppInstanceId(requestData);
                    // A null id from the service leaves the stored and cached values as they were.
                    if (appInstanceId != null) {
                        holder.getStorageHelper().setAppInstanceId(appInstanceId);
                        holder.getSettings().cachedAppInstanceId.set(appInstanceId);
                    }

                    holder.afterServiceCall();
                }
            }
        } catch (RemoteException remoteException) {
            holder.getLogger().error.logArg(remoteException, "Failed to get app instance id");
        } finally {
            // Runs after success, denial, a missing service or a RemoteException, so the caller
            // always gets a reply. Other exceptions also pass through here before they propagate.
            holder.getUtils().returnString(appInstanceId, callback);
        }
    }
}
