package app.api;

import P2.d_2;
import P2.j_2;

import java.util.Collections;
import java.util.WeakHashMap;

@Deprecated
public abstract class LegacyApi {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Deprecated
    public interface LegacyConnectionCallbacks extends d_2 {
    }

    @Deprecated
    public interface LegacyConnectionFailedListener extends j_2 {
    }
}
