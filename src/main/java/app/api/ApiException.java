package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        // The message joins status.v and status.w with a colon; a null w becomes an empty string.
        super(status.v + ": " + (status.w != null ? status.w : ""));
        this.status = status;
    }

}
