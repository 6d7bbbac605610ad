/*
 * Finds the current process name and caches it in a static field. On Android P and later it uses
 * the platform API; on older versions it reads the first line of /proc/<pid>/cmdline.
 */
package app.util3;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcessNameUtils {
    public static int processId;
    public static String processName;

    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                // processId is cached as well, and the file is read only when the pid is positive.
                if (processId == 0) {
                    processId = android.os.Process.myPid();
                }
                String newName = null;
                if (processId > 0) {
                    BufferedReader cmdlineReader = null;
                    try {
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            cmdlineReader = new BufferedReader(new FileReader("/proc/" + processId + "/cmdline"));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        newName = cmdlineReader.readLine();
                        // A null line at end of file is rejected by checkNotNull, and that
                        // exception is not an IOException, so the catch does not take it. trim
                        // then strips trailing NUL padding, because it removes every char at or
                        // below a space.
                        Preconditions.checkNotNull(newName);
                        newName = newName.trim();
                    } catch (IOException unused) {
                    } finally {
                        IoUtils.closeQuietly(cmdlineReader);
                    }
                }
                // A failed read stores null, so the next call tries again instead of caching the
                // failure.
                processName = newName;
            }
        }
        return processName;
    }
}
