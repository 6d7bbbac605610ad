package app.measurement.tasks;

import android.os.Parcelable;
import android.os.RemoteException;

/**
 * A stand-in for the measurement library's service client: holds the connected service (null
 * while none is) and sends it events and properties.
 */
public final class ServiceConnector extends BaseAppMeasurementComponent {
    public volatile MeasurementService service;
    /** When the service last answered, on the root's elapsed-time clock. */
    public volatile long lastServiceCallTime;

    public ServiceConnector(AppMeasurementRoot root) {
        super(root);
    }

    public MeasurementSettings getSettings() {
        return ((AppMeasurementRoot) root).settings;
    }

    public MeasurementUtils getUtils() {
        return ((AppMeasurementRoot) root).utils;
    }

    public void afterServiceCall() {
        lastServiceCallTime = root.getClock().elapsedRealtime();
    }

    /** Sends an event, user property or conditional property; null sends nothing. */
    public void dispatch(MeasurementService service, Parcelable item, AppInfo app) {
        try {
            if (item instanceof EventParcel) {
                service.logEvent((EventParcel) item, app);
            } else if (item instanceof UserAttribute) {
                service.setUserProperty((UserAttribute) item, app);
            } else if (item instanceof StatusFileFilterAlt) {
                service.setConditionalProperty((StatusFileFilterAlt) item, app);
            }
        } catch (RemoteException e) {
            getLogger().error.logArg(e, "Failed to send data to the service");
        }
    }
}
