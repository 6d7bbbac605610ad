/*
 * Storage calls for saved statuses: duplicate check, insert and delete by name.
 */
package app.messages;

import android.net.Uri;

public interface SavedStatusDao {

    boolean exists(Uri origin, String saveName);

    long insert(SavedStatus status);

    void deleteBySaveName(String saveName);

}
