/*
 * ApiException subtype carrying a Status, with the same "code: message" text.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public final class StatusException extends ApiException {

    public StatusException(Status status) {
        super(status);
    }
}
