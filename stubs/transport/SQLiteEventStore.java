// A stand-in for the members of transport-runtime's SQLiteEventStore that the app reaches (private
// there): the store's wall clock and the encoding of its stored payloads.
package transport;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.time.Clock;

public class SQLiteEventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final Clock wallClock;

    public SQLiteEventStore(Clock wallClock) {
        this.wallClock = wallClock;
    }
}
