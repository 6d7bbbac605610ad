/*
 * Row data for one saved status: where the original came from (name, URI, modification time, size,
 * package) and the name it was saved under. The constructor always sets statusId to 0, which the
 * insert statement turns into NULL.
 */
package app.messages;

import kotlin.jvm.internal.Intrinsics;

import model.StatusType;

import android.net.Uri;

public final class SavedStatus {

    public final long statusId;

    public final StatusType statusType;

    public final String originalName;

    public final Uri originalUri;

    public final long originalDateModified;

    public final long originalSize;

    public final String originalClient;

    public final String saveName;

    /**
     * type, origin and saveName must be non-null, and a null throws; originalName and packageName
     * may be null and are stored as NULL.
     */
    public SavedStatus(StatusType type, String originalName, Uri origin,
                       long timeMillis, long length, String packageName,
                       String saveName) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(saveName, "saveName");
        this.statusId = 0L;
        this.statusType = type;
        this.originalName = originalName;
        this.originalUri = origin;
        this.originalDateModified = timeMillis;
        this.originalSize = length;
        this.originalClient = packageName;
        this.saveName = saveName;
    }

}
