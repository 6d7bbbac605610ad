package app.measurement.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/** A stand-in for the measurement library's IMeasurementService interface, as the proxy and stub speak it. */
public interface MeasurementService {
    void logEvent(EventParcel event, AppInfo app) throws RemoteException;

    void setUserProperty(UserAttribute property, AppInfo app) throws RemoteException;

    void beginSession(AppInfo app) throws RemoteException;

    void registerApp(AppInfo app) throws RemoteException;

    byte[] encodeEvent(EventParcel event, String packageName) throws RemoteException;

    void setSessionTimestamp(long timestamp, String name, String className, String packageName) throws RemoteException;

    String getAppInstanceId(AppInfo app) throws RemoteException;

    void setConditionalProperty(StatusFileFilterAlt property, AppInfo app) throws RemoteException;

    List<UserAttribute> getUserProperties(String origin, String prefix, boolean includeInternal, AppInfo app) throws RemoteException;

    List<UserAttribute> queryUserProperties(String packageName, String origin, String prefix, boolean includeInternal) throws RemoteException;

    List<StatusFileFilterAlt> getConditionalProperties(String origin, String prefix, AppInfo app) throws RemoteException;

    List<StatusFileFilterAlt> getConditionalPropertiesForApp(String packageName, String origin, String prefix) throws RemoteException;

    void scheduleUpload(AppInfo app) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, AppInfo app) throws RemoteException;

    void endSession(AppInfo app) throws RemoteException;

    AppMetadata getAppMetadata(AppInfo app) throws RemoteException;

    List<TriggeredEvent> getTriggeredEvents(Bundle options, AppInfo app) throws RemoteException;

    void resetAnalyticsData(AppInfo app) throws RemoteException;

    void flushUploads(AppInfo app) throws RemoteException;
}
