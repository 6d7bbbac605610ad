package app.measurement.tasks;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.AdsSettings;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the measurement library's root: makes and holds the shared components and counts
 * them as they are made and initialized.
 */
public final class AppMeasurementRoot implements AppMeasurementContext {
    private static volatile AppMeasurementRoot instance;

    public final AtomicInteger initCount = new AtomicInteger();
    public int componentCount;
    private final Context context;
    private final Clock clock;
    private final AdsSettings adsSettings;
    public final EventLogger appLogger;
    public final TaskExecutor taskExecutor;
    public final EventSink eventSink = new EventSink();
    public final StorageHelper storageHelper = new StorageHelper();
    public final SessionManager sessionManager = new SessionManager();
    public final EventFilter eventFilter = new EventFilter();
    public final MeasurementSettings settings = new MeasurementSettings();
    private final EventRecorder eventRecorder = new EventRecorder();
    public final MeasurementUtils utils;
    private final ServiceConnector serviceConnector;

    public AppMeasurementRoot(Context context, Clock clock, AdsSettings adsSettings) {
        this.context = context;
        this.clock = clock;
        this.adsSettings = adsSettings;
        appLogger = new EventLogger(this);
        appLogger.initialize();
        taskExecutor = new TaskExecutor(this);
        taskExecutor.initialize();
        utils = new MeasurementUtils(this);
        serviceConnector = new ServiceConnector(this);
    }

    /** The one root of the process, made on the first call; a null clock or settings takes the default. */
    public static AppMeasurementRoot getInstance(Context context, Clock clock, AdsSettings adsSettings) {
        if (instance == null) {
            synchronized (AppMeasurementRoot.class) {
                if (instance == null) {
                    instance = new AppMeasurementRoot(context.getApplicationContext(),
                            clock != null ? clock : DefaultClock.getInstance(), adsSettings != null ? adsSettings : new AdsSettings());
                }
            }
        }
        return instance;
    }

    public static void requireNonNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(InitializableBaseComponent component) {
        requireNonNull(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public ServiceConnector getServiceConnector() {
        return serviceConnector;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public EventLogger getLogger() {
        return appLogger;
    }

    @Override
    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    @Override
    public AdsSettings getAdsSettings() {
        return adsSettings;
    }
}
