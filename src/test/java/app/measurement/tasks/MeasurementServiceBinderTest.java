/*
 * Drives a MeasurementServiceImpl through a MeasurementServiceProxy, which marshals each call into
 * a Parcel, sends it under a transaction code and unmarshals the reply. setUp builds a fresh root,
 * service and proxy for every test, so recorded calls, events and properties never carry over. The
 * service records signalling calls as strings in received and keeps parameters, events and
 * properties in its AppMeasurementImpl. The tests reach raw codes through newCallParcel and the
 * transact helpers.
 */
package app.measurement.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.AdsSettings;
import com.google.android.gms.internal.measurement.ParcelCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The proxy's calls reach the stub over a Binder, and the replies come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementServiceBinderTest {
    private AppMeasurementRoot root;
    private MeasurementServiceImpl service;
    private MeasurementServiceProxy proxy;
    private AppInfo app;
    private String id;

    @Before
    public void setUp() {
        // The proxy is handed the service itself as its binder, so every transaction runs in
        // process on the calling thread.
        root = new AppMeasurementRoot(RuntimeEnvironment.getApplication(), DefaultClock.getInstance(), new AdsSettings());
        service = new MeasurementServiceImpl(new AppMeasurementImpl(root));
        proxy = new MeasurementServiceProxy(service);
        // The package name serves as the app id: it keys stored data and follows each call name in
        // the received log.
        id = RuntimeEnvironment.getApplication().getPackageName();
        app = new AppInfo(id);
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void signallingCallsArriveWithTheirArguments() throws Exception {
        proxy.registerApp(app);
        proxy.beginSession(app);
        proxy.endSession(app);
        proxy.scheduleUpload(app);
        proxy.flushUploads(app);
        proxy.setSessionTimestamp(42L, "home", "MainActivity", "pkg");
        proxy.resetAnalyticsData(app);
        // Each entry is the call name followed by its arguments, separated by spaces and kept in
        // call order; the timestamp call has no AppInfo, so it lists its four arguments instead.
        assertEquals(Arrays.asList("registerApp " + id, "beginSession " + id, "endSession " + id, "scheduleUpload " + id,
                "flushUploads " + id, "setSessionTimestamp 42 home MainActivity pkg", "resetAnalyticsData " + id), service.received);
        proxy.setDefaultEventParameters(bundle("k", "v"), app);
        // Default event parameters are stored in the engine's dataStore under the app id as a
        // Bundle.
        assertEquals("v", ((Bundle) service.app.dataStore.getValue(id)).getString("k"));
    }

    @Test
    public void eventsMetadataAndInstanceIdComeBack() throws Exception {
        assertNull(proxy.getAppMetadata(app));
        proxy.logEvent(new EventParcel("open", null, "app", 1000L), app);
        // encodeEvent both returns the event's bytes and records the event: afterwards the
        // triggered events hold open and then share at 2000, and registerApp reports an eventCount
        // of 2.
        byte[] bytes = proxy.encodeEvent(new EventParcel("share", new EventParams(bundle("k", "v")), "app", 2000L), id);
        Parcel parcel = Parcel.obtain();
        // The bytes are a marshalled Parcel holding only the EventParcel, so unmarshalling it and
        // rewinding to 0 lets CREATOR read it back with its bundle.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        EventParcel encoded = EventParcel.CREATOR.createFromParcel(parcel);
        assertEquals("share", encoded.name);
        assertEquals("v", encoded.params.bundle.getString("k"));
        List<TriggeredEvent> triggered = proxy.getTriggeredEvents(new Bundle(), app);
        assertEquals("open", triggered.get(0).name);
        assertEquals(2000L, triggered.get(1).time);
        proxy.registerApp(app);
        assertEquals(2, proxy.getAppMetadata(app).eventCount);
        String instanceId = proxy.getAppInstanceId(app);
        // The instance id is 32 characters long and stays the same across calls for the same app.
        assertEquals(32, instanceId.length());
        assertEquals(instanceId, proxy.getAppInstanceId(app));
    }

    @Test
    public void userAndConditionalPropertiesComeBackFiltered() throws Exception {
        proxy.setUserProperty(new UserAttribute("color", "red", "app"), app);
        proxy.setUserProperty(new UserAttribute("_first_open", "1", "auto"), app);
        // The unfiltered call leaves out _first_open and returns only color; the call with "auto"
        // and true returns _first_open.
        assertEquals("red", proxy.getUserProperties(null, null, false, app).get(0).value);
        assertEquals(1, proxy.getUserProperties(null, null, false, app).size());
        assertEquals("_first_open", proxy.getUserProperties("auto", null, true, app).get(0).name);
        assertEquals("color", proxy.queryUserProperties(id, null, "co", false).get(0).name);
        // Setting a property with a null value removes it, so the query that follows finds
        // nothing.
        proxy.setUserProperty(new UserAttribute("color", null, "app"), app);
        assertTrue(proxy.queryUserProperties(id, null, null, false).isEmpty());

        proxy.setConditionalProperty(new StatusFileFilterAlt(id, "app", new UserAttribute("tier", "gold", "app")), app);
        // The conditional property is found by origin "app" and by "ti" for tier, while a query
        // naming "other" in place of "app" finds nothing.
        assertEquals("gold", proxy.getConditionalProperties("app", "ti", app).get(0).property.value);
        assertTrue(proxy.getConditionalPropertiesForApp(id, "other", null).isEmpty());
    }

    /** Codes 5, 7 and 13 are served though the proxy sends none of them; an unknown code is not handled. */
    @Test
    public void serviceOnlyCodes() throws Exception {
        service.setUserProperty(new UserAttribute("color", "red", "app"), app);
        service.setUserProperty(new UserAttribute("_first_open", "1", "auto"), app);
        Parcel data = proxy.newCallParcel();
        // Code 7 expects the AppInfo followed by an int flag, 0 here, and replies with a typed
        // list of UserAttribute; with 0 only color comes back, not _first_open.
        ParcelCodec.writeParcelable(data, app);
        data.writeInt(0);
        Parcel reply = proxy.transactForReply(data, 7);
        List<UserAttribute> properties = reply.createTypedArrayList(UserAttribute.CREATOR);
        assertEquals(1, properties.size());
        assertEquals("color", properties.get(0).name);

        data = proxy.newCallParcel();
        // Code 5 takes an EventParcel followed by two strings, the app id and "app", and sends no
        // reply; the event then appears among the app's triggered events.
        ParcelCodec.writeParcelable(data, new EventParcel("ping", null, "app", 5L));
        data.writeString(id);
        data.writeString("app");
        proxy.transactNoReply(data, 5);
        assertEquals("ping", service.getTriggeredEvents(null, app).get(0).name);

        Parcel bad = proxy.newCallParcel();
        ParcelCodec.writeParcelable(bad, new StatusFileFilterAlt("", "app", new UserAttribute("tier", "gold", "app")));
        // An empty app id in the conditional property makes code 13 throw IllegalArgumentException
        // on the calling thread.
        assertThrows(IllegalArgumentException.class, () -> proxy.transactNoReply(bad, 13));
        data = proxy.newCallParcel();
        ParcelCodec.writeParcelable(data, new StatusFileFilterAlt(id, "app", new UserAttribute("tier", "gold", "app")));
        proxy.transactNoReply(data, 13);
        // Code 13 applies the property on root's taskExecutor rather than inside the transaction,
        // so the test waits for a job on that executor before reading.
        root.taskExecutor.submit(() -> null).get();
        assertEquals("gold", service.getConditionalPropertiesForApp(id, null, null).get(0).property.value);

        // transact returns false for a code it does not know, and does not throw.
        assertFalse(service.transact(99, proxy.newCallParcel(), Parcel.obtain(), 0));
    }

    /** Fields 2 to 5 are read back and any other field is skipped. */
    @Test
    public void eventParcelSkipsAnUnknownField() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "open", false);
        SafeParcelWriter.writeInt(parcel, 9, 7);
        SafeParcelWriter.writeLong(parcel, 5, 99L);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        // A plain string follows the object header, so the check on "after" shows that reading
        // stops exactly at the header's end, skipped field included.
        parcel.writeString("after");
        parcel.setDataPosition(0);
        EventParcel event = EventParcel.CREATOR.createFromParcel(parcel);
        assertEquals("open", event.name);
        // The fields for params and source were never written, so both stay null.
        assertNull(event.params);
        assertNull(event.source);
        assertEquals(99L, event.time);
        assertEquals("after", parcel.readString());
    }
}
