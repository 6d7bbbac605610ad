/*
 * Rebuilds a ConnectionInfo from its safe-parcel form. It reads field headers until the object's
 * end, maps ids 1 to 6 onto the package name, the flags and the context binder, and skips ids it
 * does not know. Fields missing from the parcel keep their null or false defaults.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int pos = SafeParcelReader.validateObjectHeader(parcel);
        String packageName = null;
        boolean allowed = false;
        boolean trusted = false;
        IBinder contextBinder = null;
        boolean enabled = false;
        boolean verified = false;

        while (parcel.dataPosition() < pos) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id, and the char cast keeps just those.
            char field = (char) header;
            if (field == 1) {
                packageName = SafeParcelReader.createString(parcel, header);
            } else if (field == 2) {
                allowed = SafeParcelReader.readBoolean(parcel, header);
            } else if (field == 3) {
                trusted = SafeParcelReader.readBoolean(parcel, header);
            } else if (field == 4) {
                contextBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (field == 5) {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            } else if (field != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                verified = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, pos);

        return new ConnectionInfo(packageName, allowed, trusted, contextBinder, enabled, verified);
    }

    @Override
    public Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
