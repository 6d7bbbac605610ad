/*
 * Rebuilds a Status from a safe-parcel record by walking its numbered fields up to the end offset
 * read from the header: code, message, pending intent and connection detail. Fields that are
 * absent keep their defaults, code 0 and null for the rest, and unknown ids are skipped.
 */
package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator<Status> {
    @Override
    public final Status createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String statusMessage = null;
        ConnectionResult detail = null;
        PendingIntent pendingIntent = null;
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // Nested parcelables are read through their own CREATOR, which consumes the
                    // field's bytes.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    detail = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless the reads stopped exactly on the recorded end of the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor depends on field 4: when a ConnectionResult was read, the pending intent
        // is not passed on; otherwise it is. Example: a record with only field 1 = 8 and field 2 =
        // "x" gives Status(8, "x", null).
        return detail != null ? new Status(detail, statusMessage, statusCode) : new Status(statusCode, statusMessage, pendingIntent);
    }

    @Override
    public final Status[] newArray(int size) {
        return new Status[size];
    }
}
