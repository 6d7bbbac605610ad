/*
 * Checks CrashUtils.addExceptionToDropBox. With the real application context it logs nothing. With
 * a null context it logs an error under the CrashUtils tag instead of throwing.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashUtilsTest {
    @Test
    public void aMissingContextIsLoggedNotThrown() {
        CrashUtils.addExceptionToDropBox(RuntimeEnvironment.getApplication(), new IllegalStateException());
        assertTrue(ShadowLog.getLogsForTag("CrashUtils").isEmpty());
        // A null context must not throw out of the call. The only trace of the failure is the
        // first log entry under the CrashUtils tag.
        CrashUtils.addExceptionToDropBox(null, new IllegalStateException());
        assertEquals("Error adding exception to DropBox!", ShadowLog.getLogsForTag("CrashUtils").get(0).msg);
    }
}
