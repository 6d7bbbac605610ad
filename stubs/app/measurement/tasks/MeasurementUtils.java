package app.measurement.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.ReplyCallback;

/** A stand-in for the measurement library's utilities: internal names and replies to a callback (key "r"). */
public final class MeasurementUtils extends BaseAppMeasurementComponent {

    public MeasurementUtils(AppMeasurementRoot root) {
        super(root);
    }

    /** Names starting with "_" are the library's own. */
    public static boolean isInternalName(String name) {
        return name != null && name.startsWith("_");
    }

    public void returnString(String value, ReplyCallback callback) {
        Bundle result = new Bundle();
        result.putString("r", value);
        reply(callback, result);
    }

    public void returnBytes(ReplyCallback callback, byte[] value) {
        Bundle result = new Bundle();
        result.putByteArray("r", value);
        reply(callback, result);
    }

    private void reply(ReplyCallback callback, Bundle result) {
        try {
            callback.onReply(result);
        } catch (RemoteException e) {
            getLogger().warn.logArg(e, "Error returning value to wrapper");
        }
    }
}
