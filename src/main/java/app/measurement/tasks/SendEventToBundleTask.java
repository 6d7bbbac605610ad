/*
 * Asks the connected measurement service to encode an event under the given name, and returns the
 * resulting bytes through the reply callback. afterServiceCall runs only after a successful
 * encode.
 */
package app.measurement.tasks;

import android.os.RemoteException;

public final class SendEventToBundleTask implements Runnable {
    public final EventParcel event;
    public final String name;
    public final com.google.android.gms.internal.measurement.ReplyCallback callback;
    public final ServiceConnector holder;

    public SendEventToBundleTask(ServiceConnector holder, EventParcel event, String name, com.google.android.gms.internal.measurement.ReplyCallback callback) {
        this.event = event;
        this.name = name;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Stays null when there is no service or the remote call fails, and that null is what the
        // callback then gets.
        byte[] encodedEvent = null;
        com.google.android.gms.internal.measurement.ReplyCallback callback = this.callback;
        ServiceConnector holder = this.holder;
        try {
            MeasurementService service = holder.service;
            if (service == null) {
                holder.getLogger().error.log("Discarding data. Failed to send event to service to bundle");
            } else {
                encodedEvent = service.encodeEvent(this.event, this.name);
                holder.afterServiceCall();
            }
        } catch (RemoteException remoteException) {
            // The failure is only logged; the finally block still answers the callback.
            holder.getLogger().error.logArg(remoteException, "Failed to send event to the service to bundle");
        } finally {
            // Runs on every path, so the callback always gets an answer, possibly null bytes.
            holder.getUtils().returnBytes(callback, encodedEvent);
        }
    }
}
