/*
 * Records which app instance and session the measurement app currently follows, checked on the
 * task executor's thread. A null sessionId clears the current session, under the app instance rule
 * below. A non-null sessionId installs a new session.
 */
package app.measurement.tasks;

public final class SetSessionIdTask implements Runnable {
    public final String sessionId;
    public final String appInstanceId;
    public final String sessionName;
    public final long timestamp;
    public final MeasurementServiceImpl holder;

    public SetSessionIdTask(MeasurementServiceImpl holder, String sessionId, String appInstanceId, String sessionName, long timestamp) {
        this.sessionId = sessionId;
        this.appInstanceId = appInstanceId;
        this.sessionName = sessionName;
        this.timestamp = timestamp;
        this.holder = holder;
    }

    @Override
    public final void run() {
        String senderAppInstanceId = this.appInstanceId;
        MeasurementServiceImpl holder = this.holder;
        // A null sessionId clears the session only when no app instance is set yet or the sender
        // matches the current one. Example: with current "A" and sender "B", both fields stay
        // unchanged.
        if (this.sessionId == null) {
            AppMeasurementImpl app = holder.app;
            app.getTaskExecutor().assertThread();
            String currentAppInstanceId = app.currentAppInstanceId;
            if (currentAppInstanceId == null || currentAppInstanceId.equals(senderAppInstanceId)) {
                app.currentAppInstanceId = senderAppInstanceId;
                app.currentSession = null;
            }
            return;
        }

        // With a session id, the sender and a new SessionInfo replace the current values, whatever
        // app instance was set before.
        SessionInfo sessionInfo = new SessionInfo(this.timestamp, this.sessionName, this.sessionId);
        AppMeasurementImpl app = holder.app;
        app.getTaskExecutor().assertThread();
        String currentAppInstanceId = app.currentAppInstanceId;
        if (currentAppInstanceId != null) {
            currentAppInstanceId.equals(senderAppInstanceId);
        }
        app.currentAppInstanceId = senderAppInstanceId;
        app.currentSession = sessionInfo;
    }
}
