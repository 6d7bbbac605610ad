/*
 * Server-side dispatcher for the measurement service: handleCall reads the arguments for a
 * transaction code from the data parcel in the order MeasurementServiceProxy writes them, then
 * calls the matching method. Every handled case casts this to MeasurementServiceImpl, so a
 * subclass of any other type would throw ClassCastException on its first call. After decoding,
 * each case writes the no-exception marker and then any result to the reply and returns true;
 * unknown codes return false. Codes 7 and 13 do their work inline here instead of delegating to a
 * single implementation method.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.QueuedJob;
import com.google.android.gms.internal.measurement.BinderStubBase;
import com.google.android.gms.internal.measurement.ParcelCodec;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class MeasurementServiceStub extends BinderStubBase implements MeasurementService {

    public MeasurementServiceStub(String descriptor) {
        super(descriptor);
    }

    /**
     * Each case follows the same steps: read, enforceNoDataAvail, call, reply. A new argument must
     * be read before enforceNoDataAvail and written by the proxy at the same position.
     */
    @Override
    public final boolean handleCall(int code, Parcel data, Parcel reply) {

        switch (code) {
            // Code 1 reads the event, then the app info, as the proxy's logEvent writes them.
            case 1:
                final EventParcel loggedEvent = ParcelCodec.readParcelable(data, EventParcel.CREATOR);
                final AppInfo loggedEventApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).logEvent(loggedEvent, loggedEventApp);
                // The no-exception marker goes out before any result; for void calls it is the
                // whole reply.
                reply.writeNoException();
                break;
            case 4:
                final AppInfo sessionApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).beginSession(sessionApp);
                reply.writeNoException();
                break;

            case 12:
                final StatusFileFilterAlt propertyToSet = ParcelCodec.readParcelable(data, StatusFileFilterAlt.CREATOR);
                final AppInfo appInfo = ParcelCodec.readParcelable(data, AppInfo.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                ((MeasurementServiceImpl) this).setConditionalProperty(propertyToSet, appInfo);

                reply.writeNoException();
                break;

            // Code 15 reads three strings, then an int flag in which any nonzero value counts as
            // true.
            case 15:

                final String queryPackage = data.readString();
                final String queryOrigin = data.readString();
                final String queryPrefix = data.readString();
                final boolean queryInternal = data.readInt() != 0;

                ParcelCodec.enforceNoDataAvail(data);

                final List<UserAttribute> list = ((MeasurementServiceImpl) this).queryUserProperties(queryPackage, queryOrigin, queryPrefix, queryInternal);

                reply.writeNoException();
                // writeTypedList writes a null list as length -1, which the proxy's
                // createTypedArrayList turns back into null.
                reply.writeTypedList(list);
                break;
            // Code 14 reads the app info last, after the flag; reading it earlier would consume
            // the wrong bytes.
            case 14:

                final String propertyOrigin = data.readString();
                final String propertyPrefix = data.readString();
                final boolean withInternal = data.readInt() != 0;
                final AppInfo propertiesApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                final List<UserAttribute> userProperties = ((MeasurementServiceImpl) this).getUserProperties(propertyOrigin, propertyPrefix, withInternal, propertiesApp);

                reply.writeNoException();
                reply.writeTypedList(userProperties);
                break;
            case 11:
                final AppInfo instanceIdApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                final String appInstanceId = ((MeasurementServiceImpl) this).getAppInstanceId(instanceIdApp);

                reply.writeNoException();
                reply.writeString(appInstanceId);
                break;
            // Code 9 replies with the encoded event as a byte array; a null array is written so
            // that the proxy reads back null.
            case 9:
                final EventParcel eventParcel = ParcelCodec.readParcelable(data, EventParcel.CREATOR);
                final String packageName = data.readString();

                ParcelCodec.enforceNoDataAvail(data);

                final byte[] bytes = ((MeasurementServiceImpl) this).encodeEvent(eventParcel, packageName);

                reply.writeNoException();
                reply.writeByteArray(bytes);
                break;
            case 20:
                final AppInfo endedSessionApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                ((MeasurementServiceImpl) this).endSession(endedSessionApp);

                reply.writeNoException();
                break;

            // Code 5 carries no AppInfo: the event is followed by package and origin as plain
            // strings.
            case 5:
                final EventParcel namedEvent = ParcelCodec.readParcelable(data, EventParcel.CREATOR);
                final String eventPackage = data.readString();
                final String eventOrigin = data.readString();
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).logEventForPackage(namedEvent, eventPackage, eventOrigin);
                reply.writeNoException();
                break;

            case 2:
                final UserAttribute userAttribute = ParcelCodec.readParcelable(data, UserAttribute.CREATOR);
                final AppInfo propertyApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).setUserProperty(userAttribute, propertyApp);
                reply.writeNoException();
                break;
            case 26:
                final AppInfo flushApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).flushUploads(flushApp);
                reply.writeNoException();
                break;
            case 18:
                final AppInfo uploadApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).scheduleUpload(uploadApp);
                reply.writeNoException();
                break;
            case 21:
                final AppInfo metadataApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                final AppMetadata appMetadata = ((MeasurementServiceImpl) this).getAppMetadata(metadataApp);

                reply.writeNoException();

                // Without metadata, a 0 flag ends the reply and the method returns true at once,
                // skipping the break; otherwise a 1 flag comes before the object so the reader can
                // tell the two cases apart.
                if (appMetadata == null) {
                    reply.writeInt(0);
                    return true;
                }
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which lets
                // writeToParcel implementations release resources at this point.
                appMetadata.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                break;
            // Code 24 reads the app info before the bundle, which is the wire order, but passes
            // the bundle first to getTriggeredEvents.
            case 24:
                final AppInfo triggerApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                final Bundle bundle = ParcelCodec.readParcelable(data, Bundle.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                final List triggeredEvents = ((MeasurementServiceImpl) this).getTriggeredEvents(bundle, triggerApp);

                reply.writeNoException();
                reply.writeTypedList(triggeredEvents);
                break;
            case 25:
                final AppInfo resetApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);

                ParcelCodec.enforceNoDataAvail(data);

                ((MeasurementServiceImpl) this).resetAnalyticsData(resetApp);

                reply.writeNoException();
                break;
            // Code 13 is handled inline: the property, its property field and a non-empty package
            // name are checked, and checkCallerPackage is run on that package before anything is
            // queued.
            case 13:
                final StatusFileFilterAlt conditionalProperty = ParcelCodec.readParcelable(data, StatusFileFilterAlt.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);

                final MeasurementServiceImpl conditionalService = (MeasurementServiceImpl) this;
                Preconditions.checkNotNull(conditionalProperty);
                Preconditions.checkNotNull(conditionalProperty.property);
                Preconditions.checkNotEmpty(conditionalProperty.packageName);
                conditionalService.checkCallerPackage(conditionalProperty.packageName, true);
                // A copy goes into the QueuedJob instead of the decoded object, and nothing from
                // that job is written to the reply.
                final StatusFileFilterAlt propertyCopy = new StatusFileFilterAlt(conditionalProperty);
                conditionalService.runOnWorker(new QueuedJob(conditionalService, propertyCopy, 4));

                reply.writeNoException();
                break;
            case 6:
                final AppInfo registeredApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).registerApp(registeredApp);
                reply.writeNoException();
                break;
            // Code 7 is also inline: it checks the app info, requires a non-null appId, and
            // submits UserPropertiesQuery to the task executor, blocking the calling thread in
            // task.get until the result arrives.
            case 7:
                final AppInfo userPropertiesApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                final boolean includeInternal = data.readInt() != 0;
                ParcelCodec.enforceNoDataAvail(data);

                final MeasurementServiceImpl service = (MeasurementServiceImpl) this;
                service.checkAppInfo(userPropertiesApp);
                final String appId = userPropertiesApp.appId;
                Preconditions.checkNotNull(appId);
                final AppMeasurementImpl runtime = service.app;
                final FutureTask task = runtime.getTaskExecutor().submit(new UserPropertiesQuery(service, appId));
                ArrayList<UserAttribute> properties;
                try {
                    final List stored = (List) task.get();
                    // The list is sized to the stored count because filtering can only shrink the
                    // result; for example, three stored properties with one internal name and
                    // includeInternal false yield a list of two.
                    properties = new ArrayList<>(stored.size());
                    for (StoredUserProperty property : (List<StoredUserProperty>) stored) {
                        // Internal properties are only returned when the caller asked for them
                        if (!includeInternal && MeasurementUtils.isInternalName(property.name)) {
                            continue;
                        }
                        properties.add(new UserAttribute(property));
                    }
                } catch (InterruptedException | ExecutionException e) {
                    // If the query is interrupted or fails, the error is logged with the sanitized
                    // appId and the reply carries a null list instead of a partial one.
                    final EventLogger logger = runtime.getLogger();
                    final Object loggedAppId = EventLogger.sanitize(appId);
                    logger.error.logArgs(loggedAppId, e, "Failed to get user properties. appId");
                    properties = null;
                }

                reply.writeNoException();
                reply.writeTypedList(properties);
                break;
            // Code 10 reads a long and three strings, with no AppInfo, in the order
            // setSessionTimestamp takes them.
            case 10:
                final long timestamp = data.readLong();
                final String sessionName = data.readString();
                final String sessionClass = data.readString();
                final String sessionPackage = data.readString();
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).setSessionTimestamp(timestamp, sessionName, sessionClass, sessionPackage);
                reply.writeNoException();
                break;
            case 16:
                final String conditionalOrigin = data.readString();
                final String conditionalPrefix = data.readString();
                final AppInfo conditionalApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);

                final List<StatusFileFilterAlt> conditionalProperties = ((MeasurementServiceImpl) this).getConditionalProperties(conditionalOrigin, conditionalPrefix, conditionalApp);

                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                break;
            // Code 17 identifies the app by a package string sent first, whereas code 16 sends an
            // AppInfo last.
            case 17:
                final String appPackage = data.readString();
                final String appOrigin = data.readString();
                final String appPrefix = data.readString();
                ParcelCodec.enforceNoDataAvail(data);

                final List<StatusFileFilterAlt> appConditionalProperties = ((MeasurementServiceImpl) this).getConditionalPropertiesForApp(appPackage, appOrigin, appPrefix);

                reply.writeNoException();
                reply.writeTypedList(appConditionalProperties);
                break;
            case 19:
                final Bundle defaultParameters = ParcelCodec.readParcelable(data, Bundle.CREATOR);
                final AppInfo defaultParametersApp = ParcelCodec.readParcelable(data, AppInfo.CREATOR);
                ParcelCodec.enforceNoDataAvail(data);
                ((MeasurementServiceImpl) this).setDefaultEventParameters(defaultParameters, defaultParametersApp);
                reply.writeNoException();
                break;
            // Unrecognized codes return false without writing anything to the reply.
            default:
                return false;
        }
        return true;
    }
}
