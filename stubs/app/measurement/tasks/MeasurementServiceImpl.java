package app.measurement.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A stand-in for the measurement service that Play services runs: keeps what it is sent, per app,
 * and answers from it. Calls that only signal something are kept in {@link #received}.
 */
public class MeasurementServiceImpl extends MeasurementServiceStub {
    public final AppMeasurementImpl app;
    /** The signalling calls, each as "name argument...". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final Map<String, List<EventParcel>> events = new ConcurrentHashMap<>();
    private final Map<String, List<StoredUserProperty>> userProperties = new ConcurrentHashMap<>();
    private final Map<String, List<StatusFileFilterAlt>> conditionalProperties = new ConcurrentHashMap<>();
    private final Map<String, String> instanceIds = new ConcurrentHashMap<>();
    private final Set<String> registered = ConcurrentHashMap.newKeySet();

    public MeasurementServiceImpl(AppMeasurementImpl app) {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
        this.app = app;
    }

    private static <T> List<T> of(Map<String, List<T>> map, String appId) {
        return map.computeIfAbsent(appId, id -> new CopyOnWriteArrayList<>());
    }

    @Override
    public void logEvent(EventParcel event, AppInfo app) {
        of(events, app.appId).add(event);
    }

    public void logEventForPackage(EventParcel event, String packageName, String origin) {
        of(events, packageName).add(event);
    }

    /** Keeps the event and returns it marshalled. */
    @Override
    public byte[] encodeEvent(EventParcel event, String packageName) {
        of(events, packageName).add(event);
        Parcel parcel = Parcel.obtain();
        try {
            event.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** A property with a null value is removed. */
    @Override
    public void setUserProperty(UserAttribute property, AppInfo app) {
        List<StoredUserProperty> list = of(userProperties, app.appId);
        list.removeIf(stored -> stored.name.equals(property.name));
        if (property.value != null) {
            list.add(new StoredUserProperty(property.name, property.value, property.origin));
        }
    }

    public List<StoredUserProperty> getStoredUserProperties(String appId) {
        return new ArrayList<>(of(userProperties, appId));
    }

    @Override
    public List<UserAttribute> getUserProperties(String origin, String prefix, boolean includeInternal, AppInfo app) {
        return queryUserProperties(app.appId, origin, prefix, includeInternal);
    }

    /** A null origin or prefix matches every property; internal names only when asked for. */
    @Override
    public List<UserAttribute> queryUserProperties(String packageName, String origin, String prefix, boolean includeInternal) {
        List<UserAttribute> result = new ArrayList<>();
        for (StoredUserProperty stored : of(userProperties, packageName)) {
            if ((origin == null || origin.equals(stored.origin)) && (prefix == null || stored.name.startsWith(prefix))
                    && (includeInternal || !MeasurementUtils.isInternalName(stored.name))) {
                result.add(new UserAttribute(stored));
            }
        }
        return result;
    }

    @Override
    public void setConditionalProperty(StatusFileFilterAlt property, AppInfo app) {
        keepConditional(app.appId, property);
    }

    /** The queued form of a conditional property, filed under its own package. */
    public void setConditionalProperty(StatusFileFilterAlt property) {
        keepConditional(property.packageName, property);
    }

    private void keepConditional(String appId, StatusFileFilterAlt property) {
        List<StatusFileFilterAlt> list = of(conditionalProperties, appId);
        list.removeIf(kept -> kept.property.name.equals(property.property.name));
        list.add(property);
    }

    @Override
    public List<StatusFileFilterAlt> getConditionalProperties(String origin, String prefix, AppInfo app) {
        return getConditionalPropertiesForApp(app.appId, origin, prefix);
    }

    @Override
    public List<StatusFileFilterAlt> getConditionalPropertiesForApp(String packageName, String origin, String prefix) {
        List<StatusFileFilterAlt> result = new ArrayList<>();
        for (StatusFileFilterAlt kept : of(conditionalProperties, packageName)) {
            if ((origin == null || origin.equals(kept.origin)) && (prefix == null || kept.property.name.startsWith(prefix))) {
                result.add(kept);
            }
        }
        return result;
    }

    /** One id per app, made on the first request. */
    @Override
    public String getAppInstanceId(AppInfo app) {
        return instanceIds.computeIfAbsent(app.appId, id -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** Null until the app registers. */
    @Override
    public AppMetadata getAppMetadata(AppInfo app) {
        return registered.contains(app.appId) ? new AppMetadata(app.appId, of(events, app.appId).size()) : null;
    }

    /** The app's kept events, whatever the options. */
    @Override
    public List<TriggeredEvent> getTriggeredEvents(Bundle options, AppInfo app) {
        List<TriggeredEvent> result = new ArrayList<>();
        for (EventParcel event : of(events, app.appId)) {
            result.add(new TriggeredEvent(event.name, event.time));
        }
        return result;
    }

    /** Kept in the data store as the app's data; null removes it. */
    @Override
    public void setDefaultEventParameters(Bundle parameters, AppInfo app) {
        if (parameters == null) {
            this.app.dataStore.values.remove(app.appId);
        } else {
            this.app.dataStore.values.put(app.appId, parameters);
        }
    }

    @Override
    public void registerApp(AppInfo app) {
        registered.add(app.appId);
        received.add("registerApp " + app.appId);
    }

    /** Drops the app's events and properties. */
    @Override
    public void resetAnalyticsData(AppInfo app) {
        events.remove(app.appId);
        userProperties.remove(app.appId);
        conditionalProperties.remove(app.appId);
        received.add("resetAnalyticsData " + app.appId);
    }

    @Override
    public void beginSession(AppInfo app) {
        received.add("beginSession " + app.appId);
    }

    @Override
    public void endSession(AppInfo app) {
        received.add("endSession " + app.appId);
    }

    @Override
    public void scheduleUpload(AppInfo app) {
        received.add("scheduleUpload " + app.appId);
    }

    @Override
    public void flushUploads(AppInfo app) {
        received.add("flushUploads " + app.appId);
    }

    @Override
    public void setSessionTimestamp(long timestamp, String name, String className, String packageName) {
        received.add("setSessionTimestamp " + timestamp + " " + name + " " + className + " " + packageName);
    }

    public void checkAppInfo(AppInfo app) {
        Preconditions.checkNotNull(app);
        checkCallerPackage(app.appId, false);
    }

    /**
     * The stand-in runs in the calling app's process: only that app's package is served, and Play
     * services' own package too when allowPlayServices is set.
     */
    public void checkCallerPackage(String packageName, boolean allowPlayServices) {
        if (TextUtils.isEmpty(packageName)) {
            throw new SecurityException("Measurement Service called without app package");
        }
        if (!packageName.equals(app.root.getContext().getPackageName())
                && !(allowPlayServices && packageName.equals("com.google.android.gms"))) {
            throw new SecurityException("Unknown calling package name '" + packageName + "'.");
        }
    }

    public void runOnWorker(Runnable job) {
        app.getTaskExecutor().submit(Executors.callable(job));
    }
}
