/*
 * Stream helpers: a close that swallows checked failures, and a buffered copy that can close both
 * ends.
 */
package app.util3;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    @Deprecated
    @ResultIgnorabilityUnspecified
    public static long copy(InputStream inputStream, OutputStream outputStream, boolean closeStreams) throws IOException {
        // Copies in 1024-byte chunks and returns the total. For example, a 2500-byte stream read
        // as 1024, 1024 and 452 returns 2500.
        byte[] buffer = new byte[1024];
        long count = 0;
        try {
            while (true) {
                int n = inputStream.read(buffer, 0, 1024);
                if (n == -1) {
                    break;
                }
                count += n;
                outputStream.write(buffer, 0, n);
            }
            return count;
        } finally {
            // Closing runs even when read or write throws, but then no count is returned.
            if (closeStreams) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }
}
