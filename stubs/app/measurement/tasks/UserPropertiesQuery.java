package app.measurement.tasks;

import java.util.List;
import java.util.concurrent.Callable;

/** A stand-in for the measurement library's user property query: the properties the service keeps for an app. */
public final class UserPropertiesQuery implements Callable<List<StoredUserProperty>> {
    private final MeasurementServiceImpl service;
    private final String appId;

    public UserPropertiesQuery(MeasurementServiceImpl service, String appId) {
        this.service = service;
        this.appId = appId;
    }

    @Override
    public List<StoredUserProperty> call() {
        return service.getStoredUserProperties(appId);
    }
}
