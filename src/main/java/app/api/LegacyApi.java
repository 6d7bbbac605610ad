/*
 * Holds the old callback types; the two nested interfaces add nothing to ConnectionCallbacks and
 * OnConnectionFailedListener, so their implementations pass wherever the newer types are expected.
 */
package app.api;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class LegacyApi {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Deprecated
    public interface LegacyConnectionCallbacks extends ConnectionCallbacks {
    }

    @Deprecated
    public interface LegacyConnectionFailedListener extends OnConnectionFailedListener {
    }
}
