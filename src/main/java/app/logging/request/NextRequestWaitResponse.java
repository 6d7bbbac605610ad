/*
 * Reads a JSON response and pulls out its nextRequestWaitMillis value as a long, wrapped in the
 * generated value class.
 */
package app.logging.request;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.BufferedReader;
import java.io.IOException;

@AutoValue
public abstract class NextRequestWaitResponse {

    /**
     * Parses the JSON read from the given reader and returns its nextRequestWaitMillis value.
     */
    public static AutoValue_NextRequestWaitResponse parseNextRequestWaitMillis(BufferedReader validJsonReader)
            throws IOException {
        JsonReader reader = new JsonReader(validJsonReader);
        try {
            // Only the top-level fields of one JSON object are examined, and any other field,
            // nested or not, is skipped whole. Example: {"a":[1,2],"nextRequestWaitMillis":"5000"}
            // skips a and returns 5000. The first matching field wins, and later fields are never
            // read.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // The value is accepted either as a string or as a number.
                    if (reader.peek() == JsonToken.STRING) {
                        // A string that is not a valid long makes parseLong throw
                        // NumberFormatException.
                        return new AutoValue_NextRequestWaitResponse(Long.parseLong(reader.nextString()));
                    }
                    return new AutoValue_NextRequestWaitResponse(reader.nextLong());
                }
                reader.skipValue();
            }
            // Reached when the object ends without the field, which includes an empty object.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the BufferedReader that was passed in, on success
            // and on failure alike.
            reader.close();
        }
    }

    public abstract long getNextRequestWaitMillis();
}
