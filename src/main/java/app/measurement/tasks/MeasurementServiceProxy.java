/*
 * Client-side binder proxy for the measurement service: each method packs its arguments into a
 * fresh call parcel in a fixed order and sends it under a numeric transaction code. Calls that
 * return data go through transactForReply, whose returned reply parcel replaces the local
 * variable, is decoded, then recycled; the rest use transactNoReply and read nothing back. Codes
 * and argument orders must mirror the cases in MeasurementServiceStub.handleCall, since the stub
 * reads fields positionally and any mismatch misdecodes the data. Booleans travel as int 1 or 0,
 * and the stub treats any nonzero value as true.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.BinderProxyBase;
import com.google.android.gms.internal.measurement.ParcelCodec;

import java.util.List;

public final class MeasurementServiceProxy extends BinderProxyBase implements MeasurementService {
    public MeasurementServiceProxy(IBinder binder) {
        // The descriptor string passed here identifies the remote interface; the stub receives its
        // descriptor through its own constructor and is expected to use the same string.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Code 15 writes package, origin, prefix and the flag as an int; the reply is decoded with
     * UserAttribute.CREATOR, and a list the stub wrote as null comes back as null.
     */
    @Override
    public final List<UserAttribute> queryUserProperties(String packageName, String origin, String prefix, boolean includeInternal) throws RemoteException {
        Parcel parcel = newCallParcel();
        parcel.writeString(packageName);
        parcel.writeString(origin);
        parcel.writeString(prefix);
        parcel.writeInt(includeInternal ? 1 : 0);
        // The reply parcel replaces the call parcel reference, so the recycle below releases the
        // reply after the list has been read from it.
        parcel = transactForReply(parcel, 15);
        List<UserAttribute> result = parcel.createTypedArrayList(UserAttribute.CREATOR);
        parcel.recycle();
        return result;
    }

    /**
     * Code 2 writes the attribute first and the app info second, the order stub case 2 reads them;
     * no reply is read back.
     */
    @Override
    public final void setUserProperty(UserAttribute userAttribute, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, userAttribute);
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 2);
    }

    /**
     * Code 12 sends the property before the app info, matching the read order of stub case 12.
     */
    @Override
    public final void setConditionalProperty(StatusFileFilterAlt property, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, property);
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 12);
    }

    @Override
    public final void resetAnalyticsData(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 25);
    }

    /**
     * Code 16 puts origin and prefix ahead of the app info, unlike code 17, which sends the
     * package name first and no app info at all.
     */
    @Override
    public final List<StatusFileFilterAlt> getConditionalProperties(String origin, String prefix, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        parcel.writeString(origin);
        parcel.writeString(prefix);
        ParcelCodec.writeParcelable(parcel, appInfo);
        parcel = transactForReply(parcel, 16);
        List<StatusFileFilterAlt> result = parcel.createTypedArrayList(StatusFileFilterAlt.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final void registerApp(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 6);
    }

    /**
     * Code 14 has the same reply shape as code 15 but identifies the app by an AppInfo written
     * last instead of a package name written first.
     */
    @Override
    public final List<UserAttribute> getUserProperties(String origin, String prefix, boolean includeInternal, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        parcel.writeString(origin);
        parcel.writeString(prefix);
        parcel.writeInt(includeInternal ? 1 : 0);
        ParcelCodec.writeParcelable(parcel, appInfo);
        parcel = transactForReply(parcel, 14);
        List<UserAttribute> result = parcel.createTypedArrayList(UserAttribute.CREATOR);
        parcel.recycle();
        return result;
    }

    @Override
    public final void flushUploads(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 26);
    }

    @Override
    public final void beginSession(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 4);
    }

    /**
     * Code 11 reads back a single string, which is null if the service wrote null.
     */
    @Override
    public final String getAppInstanceId(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        parcel = transactForReply(parcel, 11);
        String result = parcel.readString();
        parcel.recycle();
        return result;
    }

    @Override
    public final void endSession(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 20);
    }

    @Override
    public final void scheduleUpload(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 18);
    }

    @Override
    public final void logEvent(EventParcel eventParcel, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, eventParcel);
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 1);
    }

    /**
     * Code 24 writes the app info before the bundle even though the method takes the bundle first;
     * the stub reads them in this wire order and swaps them back when calling the implementation.
     */
    @Override
    public final List getTriggeredEvents(Bundle bundle, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        ParcelCodec.writeParcelable(parcel, bundle);
        parcel = transactForReply(parcel, 24);
        List result = parcel.createTypedArrayList(TriggeredEvent.CREATOR);
        parcel.recycle();
        return result;
    }

    /**
     * Code 9 returns the encoded event as bytes; createByteArray yields null when the stub wrote a
     * null array.
     */
    @Override
    public final byte[] encodeEvent(EventParcel eventParcel, String packageName) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, eventParcel);
        parcel.writeString(packageName);
        parcel = transactForReply(parcel, 9);
        byte[] result = parcel.createByteArray();
        parcel.recycle();
        return result;
    }

    /**
     * Code 21 replies with an int flag, 0 when there is no metadata, otherwise 1 followed by the
     * metadata, so the read here has to handle that same layout.
     */
    @Override
    public final AppMetadata getAppMetadata(AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, appInfo);
        parcel = transactForReply(parcel, 21);
        AppMetadata appMetadata = ParcelCodec.readParcelable(parcel, AppMetadata.CREATOR);
        parcel.recycle();
        return appMetadata;
    }

    /**
     * Code 10 sends no AppInfo: a long timestamp followed by three strings, in exactly this order.
     */
    @Override
    public final void setSessionTimestamp(long timestamp, String name, String className, String packageName) throws RemoteException {
        Parcel parcel = newCallParcel();
        parcel.writeLong(timestamp);
        parcel.writeString(name);
        parcel.writeString(className);
        parcel.writeString(packageName);
        transactNoReply(parcel, 10);
    }

    @Override
    public final List<StatusFileFilterAlt> getConditionalPropertiesForApp(String packageName, String origin, String prefix) throws RemoteException {
        Parcel parcel = newCallParcel();
        parcel.writeString(packageName);
        parcel.writeString(origin);
        parcel.writeString(prefix);
        parcel = transactForReply(parcel, 17);
        List<StatusFileFilterAlt> result = parcel.createTypedArrayList(StatusFileFilterAlt.CREATOR);
        parcel.recycle();
        return result;
    }

    /**
     * Code 19 writes the bundle before the app info, matching both the parameter order and stub
     * case 19.
     */
    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppInfo appInfo) throws RemoteException {
        Parcel parcel = newCallParcel();
        ParcelCodec.writeParcelable(parcel, bundle);
        ParcelCodec.writeParcelable(parcel, appInfo);
        transactNoReply(parcel, 19);
    }
}
