package app.measurement.tasks;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stand-in for the measurement library's logger: three levels that write to logcat and keep
 * each line ("message: arg, arg").
 */
public final class EventLogger extends InitializableBaseComponent {
    public final Level error = new Level(Log.ERROR);
    public final Level warn = new Level(Log.WARN);
    public final Level info = new Level(Log.INFO);

    public EventLogger(AppMeasurementRoot root) {
        super(root);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    /** Marks a package or app id as a logged value. */
    public static Object sanitize(String id) {
        return id;
    }

    public static final class Level {
        private final int priority;
        public final List<String> lines = new CopyOnWriteArrayList<>();

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            write(message);
        }

        public void logArg(Object arg, String message) {
            write(message, arg);
        }

        public void logArgs(Object first, Object second, String message) {
            write(message, first, second);
        }

        public void logArgs(String message, Object first, Object second, Object third) {
            write(message, first, second, third);
        }

        private void write(String message, Object... args) {
            StringBuilder line = new StringBuilder(message);
            for (int i = 0; i < args.length; i++) {
                line.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            lines.add(line.toString());
            Log.println(priority, "Measurement", line.toString());
        }
    }
}
