package app.measurement.tasks;

import android.os.Bundle;

/** A stand-in for the measurement library's app data holder: the data kept for one app. */
public final class AppData {
    public final Bundle data;

    public AppData(Bundle data) {
        this.data = data;
    }
}
