/*
 * Base class for measurement components that reach shared objects through the AppMeasurementRoot
 * they were built with. Each accessor casts the stored root to AppMeasurementRoot. Four of the
 * accessors pass the component to requireNonNull before returning it. The other two,
 * getEventRecorder and getServiceConnector, use the root's own getter instead.
 */
package app.measurement.tasks;

public class BaseAppMeasurementComponent extends base.Component {
  public BaseAppMeasurementComponent(AppMeasurementRoot measurementRoot) {
    super(measurementRoot);
  }

  @Override
  public final void assertThread() {
    // The thread check is delegated to the root's task executor, which is first passed to
    // requireInitialized.
    TaskExecutor taskExecutor = ((AppMeasurementRoot) this.root).taskExecutor;
    AppMeasurementRoot.requireInitialized(taskExecutor);
    taskExecutor.assertThread();
  }

  public final EventRecorder getEventRecorder() {
    // No check is made here; the root's own getter supplies the recorder.
    return ((AppMeasurementRoot) this.root).getEventRecorder();
  }

  public final EventSink getEventSink() {
    AppMeasurementRoot root = (AppMeasurementRoot) this.root;
    AppMeasurementRoot.requireNonNull(root.eventSink);
    return root.eventSink;
  }

  public final StorageHelper getStorageHelper() {
	StorageHelper storage = ((AppMeasurementRoot) this.root).storageHelper;
    AppMeasurementRoot.requireNonNull(storage);
    return storage;
  }

  public final SessionManager getSessionManager() {
    SessionManager sessionManager = ((AppMeasurementRoot) this.root).sessionManager;
    AppMeasurementRoot.requireNonNull(sessionManager);
    return sessionManager;
  }

  public final ServiceConnector getServiceConnector() {
    return ((AppMeasurementRoot) this.root).getServiceConnector();
  }

  public final EventFilter getEventFilter() {
	  EventFilter filter = ((AppMeasurementRoot) this.root).eventFilter;
    AppMeasurementRoot.requireNonNull(filter);
    return filter;
  }

}
