/*
 * Runs the measurement tasks directly against a ServiceConnector whose service field is swapped
 * between three services: a proxy over a live MeasurementServiceImpl, null, and a proxy whose
 * binder throws DeadObjectException. Results come back in one of three ways: a reply Bundle under
 * key "r", an AtomicReference a caller waits on, or the service's own stores. Failures are checked
 * as exact lines in the root logger's error, warn and info lists. Tasks that must run on a worker
 * go through onWorker, since running them on the test thread throws IllegalStateException.
 */
package app.measurement.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.AdsSettings;
import com.google.android.gms.internal.measurement.SharedCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** Each task against a connected, a missing and a failing (RemoteException) service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasurementTasksTest {
    private AppMeasurementRoot root;
    private ServiceConnector connector;
    private MeasurementServiceImpl impl;
    private MeasurementService connected;
    private MeasurementService failing;
    private AppInfo app;
    /**
     * Collects every Bundle a task replies with, in order, so index n belongs to the nth fetch or
     * send in a test.
     */
    private final List<Bundle> replies = new ArrayList<>();

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        root = new AppMeasurementRoot(context, DefaultClock.getInstance(), new AdsSettings());
        connector = root.getServiceConnector();
        impl = new MeasurementServiceImpl(new AppMeasurementImpl(root));
        connected = new MeasurementServiceProxy(impl);
        // Every binder method throws DeadObjectException, a RemoteException, so any transaction
        // through this proxy fails.
        failing = new MeasurementServiceProxy((IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                new Class<?>[] {IBinder.class}, (binder, method, args) -> {
                    throw new DeadObjectException();
                }));
        app = new AppInfo(context.getPackageName());
    }

    /**
     * Runs the job on root.taskExecutor and waits for it; the ExecutionException is unwrapped so
     * assertThrows sees the job's own exception.
     */
    private <T> T onWorker(Callable<T> job) throws Exception {
        try {
            return root.taskExecutor.submit(job).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /**
     * Error lines in the order they were logged; tests compare the whole list, so any extra error
     * fails them.
     */
    private List<String> errors() {
        return root.appLogger.error.lines;
    }

    /**
     * Puts the given service on the connector and runs the fetch on the test thread, appending its
     * reply to replies.
     */
    private void fetch(MeasurementService service) {
        connector.service = service;
        new FetchAppInstanceIdTask(connector, app, replies::add).run();
    }

    @Test
    public void fetchAppInstanceId() throws Exception {
        fetch(connected);
        String id = impl.getAppInstanceId(app);
        // A connected fetch replies with the id under "r", stores it in storageHelper and in the
        // settings cache, and records a call time.
        assertEquals(id, replies.get(0).getString("r"));
        assertEquals(id, root.storageHelper.appInstanceId);
        assertEquals(id, root.settings.cachedAppInstanceId.get());
        assertTrue(connector.lastServiceCallTime > 0);

        // Null and failing services each reply with a null id and log one error, the failing one
        // with the exception appended; the id stored by the first fetch is kept.
        fetch(null);
        fetch(failing);
        assertNull(replies.get(1).getString("r"));
        assertNull(replies.get(2).getString("r"));
        assertEquals(Arrays.asList("Failed to get app instance id",
                "Failed to get app instance id: android.os.DeadObjectException"), errors());
        assertEquals(id, root.storageHelper.appInstanceId);

        // With analytics storage consent set to false, the task replies null, clears both the
        // stored and the cached id, and logs the refusal at info.
        root.settings.getConsent().values.put(ConsentSettings.ConsentName.ANALYTICS_STORAGE, false);
        fetch(connected);
        assertNull(replies.get(3).getString("r"));
        assertNull(root.storageHelper.appInstanceId);
        assertNull(root.settings.cachedAppInstanceId.get());
        assertEquals("Analytics storage consent denied; will not get app instance id", root.appLogger.info.lines.get(0));
    }

    /** Runs the task while a caller waits on the reference, as callers do; fails unless notified. */
    private List<?> await(MeasurementService service, Function<AtomicReference<Object>, Runnable> task) throws Exception {
        // The caller holds the reference's monitor before it starts the task thread, so the task
        // cannot notify before wait begins. join gives up after five seconds, and the daemon flag
        // keeps a stuck caller from holding up the JVM.
        connector.service = service;
        AtomicReference<Object> result = new AtomicReference<>();
        Thread caller = new Thread(() -> {
            synchronized (result) {
                new Thread(task.apply(result)).start();
                try {
                    result.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);
        assertFalse("the waiting caller was not notified", caller.isAlive());
        // Whatever the task put in the reference is returned as a list; on the null and failing
        // paths below it is an empty list.
        return (List<?>) result.get();
    }

    @Test
    public void getUserAndConditionalProperties() throws Exception {
        impl.setUserProperty(new UserAttribute("color", "red", "app"), app);
        impl.setConditionalProperty(new StatusFileFilterAlt(app.appId, "app", new UserAttribute("tier", "gold", "app")), app);
        // These are factories, so each await call builds a fresh task around its own reference.
        Function<AtomicReference<Object>, Runnable> users = r -> new GetUserPropertiesTask(connector, r, "app", "co", app, false);
        Function<AtomicReference<Object>, Runnable> conditionals = r -> new GetConditionalPropertiesTask(connector, r, "app", "ti", app);

        assertEquals("red", ((UserAttribute) await(connected, users).get(0)).value);
        assertEquals("gold", ((StatusFileFilterAlt) await(connected, conditionals).get(0)).property.value);
        // Null and failing services must still fill the reference with an empty list and notify;
        // otherwise await fails because the caller is still alive.
        assertEquals(Collections.emptyList(), await(null, users));
        assertEquals(Collections.emptyList(), await(null, conditionals));
        assertEquals(Collections.emptyList(), await(failing, users));
        assertEquals(Collections.emptyList(), await(failing, conditionals));
        // After the colon, each line lists null, then "app", then the prefix or the exception's
        // text.
        assertEquals(Arrays.asList(
                "(legacy) Failed to get user properties; not connected to service: null, app, co",
                "(legacy) Failed to get conditional properties; not connected to service: null, app, ti",
                "(legacy) Failed to get user properties; remote exception: null, app, android.os.DeadObjectException",
                "(legacy) Failed to get conditional properties; remote exception: null, app, android.os.DeadObjectException"),
                errors());
    }

    @Test
    public void sendEventPropertyAndConditionalProperty() throws Exception {
        EventParcel event = new EventParcel("open", null, "app", 7L);
        UserAttribute property = new UserAttribute("color", "red", "app");
        StatusFileFilterAlt conditional = new StatusFileFilterAlt(app.appId, "app", new UserAttribute("tier", "gold", "app"));
        connector.service = connected;
        // With the third argument true the tasks deliver nothing, so all three stores stay empty;
        // with false the same objects arrive.
        new SendEventTask(connector, app, true, event, null).run();
        new SetUserPropertyTask(connector, app, true, property).run();
        new SendConditionalUserPropertyTask(connector, app, true, conditional, null).run();
        assertTrue(impl.getTriggeredEvents(null, app).isEmpty());
        assertTrue(impl.queryUserProperties(app.appId, null, null, false).isEmpty());
        assertTrue(impl.getConditionalPropertiesForApp(app.appId, null, null).isEmpty());

        new SendEventTask(connector, app, false, event, null).run();
        new SetUserPropertyTask(connector, app, false, property).run();
        new SendConditionalUserPropertyTask(connector, app, false, conditional, null).run();
        assertEquals("open", impl.getTriggeredEvents(null, app).get(0).name);
        assertEquals("red", impl.queryUserProperties(app.appId, null, null, false).get(0).value);
        assertEquals("gold", impl.getConditionalPropertiesForApp(app.appId, null, null).get(0).property.value);

        connector.service = null;
        new SendEventTask(connector, app, false, event, null).run();
        new SetUserPropertyTask(connector, app, false, property).run();
        new SendConditionalUserPropertyTask(connector, app, false, conditional, null).run();
        // With no service, each task logs its own "Discarding data" error, and the event count
        // stays at the one delivered earlier.
        assertEquals(Arrays.asList("Discarding data. Failed to send event to service",
                "Discarding data. Failed to set user property",
                "Discarding data. Failed to send conditional user property to service"), errors());
        assertEquals(1, impl.getTriggeredEvents(null, app).size());
    }

    @Test
    public void sendEventToBundle() throws Exception {
        EventParcel event = new EventParcel("share", null, "app", 9L);
        // The same event goes to a connected, a null and a failing service in that order, so
        // replies 0, 1 and 2 match them.
        for (MeasurementService service : Arrays.asList(connected, null, failing)) {
            connector.service = service;
            new SendEventToBundleTask(connector, event, app.appId, replies::add).run();
        }
        // The connected reply holds the bytes encodeEvent gives for that event and app id; the
        // other two hold no bytes.
        assertArrayEquals(impl.encodeEvent(event, app.appId), replies.get(0).getByteArray("r"));
        assertNull(replies.get(1).getByteArray("r"));
        assertNull(replies.get(2).getByteArray("r"));
        assertEquals(Arrays.asList("Discarding data. Failed to send event to service to bundle",
                "Failed to send event to the service to bundle: android.os.DeadObjectException"), errors());
    }

    /** After two starts the first end logs nothing; the end that reaches zero logs the duration. */
    @Test
    public void endAdUnitExposures() throws Exception {
        AdExposureTracker tracker = new AdExposureTracker(root);
        // Unit a has two open exposures from 2000 and unit b one from 1000; the numbers below show
        // that SetTimestampTask sets the first-exposure time to 500.
        tracker.exposureCounts.put("a", 2);
        tracker.exposureStartTimes.put("a", 2000L);
        tracker.exposureCounts.put("b", 1);
        tracker.exposureStartTimes.put("b", 1000L);
        new SetTimestampTask(tracker, 500L).run();
        List<EventParcel> logged = root.getEventRecorder().events;
        onWorker(Executors.callable(new EndAdUnitExposureTask(tracker, "a", 4000L)));
        assertEquals(1, (int) tracker.exposureCounts.get("a"));
        assertTrue(logged.isEmpty());
        onWorker(Executors.callable(new EndAdUnitExposureTask(tracker, "b", 4500L)));
        onWorker(Executors.callable(new EndAdUnitExposureTask(tracker, "a", 5000L)));
        assertEquals(Arrays.asList("ad_unit_exposure", "ad_unit_exposure", "ad_exposure"),
                Arrays.asList(logged.get(0).name, logged.get(1).name, logged.get(2).name));
        assertEquals("b", logged.get(0).params.bundle.getString("ad_unit_id"));
        // Worked numbers: b ends at 4500 after starting at 1000, giving 3500; a ends at 5000 after
        // starting at 2000, giving 3000. The last unit to close logs ad_exposure as 5000 minus
        // 500, that is 4500, and resets the first time to 0.
        assertEquals(3500L, logged.get(0).params.bundle.getLong("exposure_time"));
        assertEquals(3000L, logged.get(1).params.bundle.getLong("exposure_time"));
        assertEquals(4500L, logged.get(2).params.bundle.getLong("exposure_time"));
        assertEquals(0L, tracker.firstExposureTime);

        tracker.exposureCounts.put("c", 1);
        // Unit a no longer has a count, so it counts as unknown; c has a count but no start time,
        // and with the first time already reset its end logs both never-set errors.
        onWorker(Executors.callable(new EndAdUnitExposureTask(tracker, "a", 6000L)));
        onWorker(Executors.callable(new EndAdUnitExposureTask(tracker, "c", 6000L)));
        assertEquals(Arrays.asList("Call to endAdUnitExposure for unknown ad unit id: a",
                "First ad unit exposure time was never set", "First ad exposure time was never set"), errors());
        // Run on the test thread instead of the worker, the task throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new EndAdUnitExposureTask(tracker, "a", 1L).run());
    }

    @Test
    public void setSessionId() throws Exception {
        AppMeasurementImpl engine = impl.app;
        onWorker(Executors.callable(new SetSessionIdTask(impl, "s1", "me", "home", 10L)));
        assertEquals("s1", engine.currentSession.id);
        // A null session id clears the session only when the instance id matches the current one,
        // me; with other nothing changes. A new id with other replaces both the instance id and
        // the session.
        onWorker(Executors.callable(new SetSessionIdTask(impl, null, "other", null, 0L)));
        assertEquals("me", engine.currentAppInstanceId);
        assertEquals("s1", engine.currentSession.id);
        onWorker(Executors.callable(new SetSessionIdTask(impl, null, "me", null, 0L)));
        assertNull(engine.currentSession);
        onWorker(Executors.callable(new SetSessionIdTask(impl, "s2", "other", "feed", 20L)));
        assertEquals("other", engine.currentAppInstanceId);
        assertEquals(20L, engine.currentSession.timestamp);
        // Like the exposure task, this one must run on the worker thread.
        assertThrows(IllegalStateException.class, () -> new SetSessionIdTask(impl, null, "me", null, 0L).run());
    }

    @Test
    public void serviceSideCallables() throws Exception {
        Bundle data = new Bundle();
        data.putString("k", "v");
        impl.setDefaultEventParameters(data, app);
        // checkComponent on the dataStore throws on the test thread, yet GetDataCallable on that
        // same thread returns the very Bundle that was set, and GetAppDataCallable wraps it as
        // AppData.
        assertThrows(IllegalStateException.class, () -> AppMeasurementImpl.checkComponent(impl.app.dataStore));
        assertSame(data, new GetDataCallable(impl, app.appId).call());
        assertEquals("v", ((AppData) new GetAppDataCallable(impl, app).call()).data.getString("k"));
        // ClientOnlyCallable fails with this message even when run on the worker thread.
        Exception e = assertThrows(IllegalStateException.class, () -> onWorker(new ClientOnlyCallable(impl, null, null)));
        assertEquals("Unexpected call on client side", e.getMessage());
    }

    /**
     * A fake service context: stopIfLastRequest is true only for start id 3, and each completed
     * intent is recorded.
     */
    static final class WakefulContext extends ContextWrapper implements WakefulService {
        final List<Intent> completed = new ArrayList<>();

        WakefulContext() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public boolean stopIfLastRequest(int startId) {
            return startId == 3;
        }

        @Override
        public void completeWakefulIntent(Intent intent) {
            completed.add(intent);
        }
    }

    @Test
    public void smallTasks() {
        new QueueTimeoutTask(connector, root).onTimeout();
        assertEquals("Tasks have been queued for a long time", root.appLogger.warn.lines.get(0));
        // SharedCounter.count is static and shared across tests, so the check is made against the
        // value read just before.
        int count = SharedCounter.count.get();
        new CounterIncrementTask().run();
        assertEquals(count + 1, SharedCounter.count.get());
        // STORAGE consent covers ad storage and then analytics storage, in that order.
        assertEquals(Arrays.asList(ConsentSettings.ConsentName.AD_STORAGE, ConsentSettings.ConsentName.ANALYTICS_STORAGE),
                Arrays.asList(ConsentType.STORAGE.consentNames));

        WakefulContext service = new WakefulContext();
        WakefulIntentCompleter completer = new WakefulIntentCompleter();
        completer.logger = root.appLogger;
        completer.intent = new Intent("upload");
        completer.providerHolder = new ServiceLoggerProvider<>(service);
        // With start id 2 the service is not on its last request, so the intent is left
        // uncompleted. With 3 it is completed and logged at info with the id, and the holder's own
        // logger notes the completion.
        completer.startId = 2;
        completer.run();
        assertTrue(service.completed.isEmpty());
        completer.startId = 3;
        completer.run();
        assertSame(completer.intent, service.completed.get(0));
        assertEquals("Local AppMeasurementService processed last upload request. StartId: 3", root.appLogger.info.lines.get(0));
        assertTrue(completer.providerHolder.getLogger().info.lines.contains("Completed wakeful intent."));
    }

    @Test
    public void componentInitialisesOnceAndRefusesTwice() {
        // Building a component on root raises componentCount by one each time; the three
        // initialize calls below raise initCount by two.
        int components = root.componentCount;
        boolean[] retry = {true};
        InitializableComponent component = new InitializableComponent(root) {
            @Override
            public boolean onInitialize() {
                return retry[0];
            }
        };
        InitializableBaseComponent base = new ClientStore(root);
        assertEquals(components + 2, root.componentCount);
        int inits = root.initCount.get();
        // While onInitialize returns true the component stays uninitialised and may be initialised
        // again; once it returns false, checkInitialized passes.
        component.initialize();
        assertThrows(IllegalStateException.class, component::checkInitialized);
        retry[0] = false;
        component.initialize();
        component.checkInitialized();
        base.initialize();
        base.checkInitialized();
        assertEquals(inits + 2, root.initCount.get());
        // Once initialised, either kind refuses a second initialize with this exact message.
        for (Runnable again : Arrays.<Runnable>asList(component::initialize, base::initialize)) {
            assertEquals("Can't initialize twice", assertThrows(IllegalStateException.class, again::run).getMessage());
        }
    }
}
