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
        boolean flag1 = false;
        boolean flag2 = false;
        IBinder contextBinder = null;
        boolean enabled = false;
        boolean verified = false;

        while (parcel.dataPosition() < pos) {
            int readInt = parcel.readInt();
            char field = (char) readInt;
            if (field == 1) {
                packageName = SafeParcelReader.createString(parcel, readInt);
            } else if (field == 2) {
                flag1 = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (field == 3) {
                flag2 = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (field == 4) {
                contextBinder = SafeParcelReader.readIBinder(parcel, readInt);
            } else if (field == 5) {
                enabled = SafeParcelReader.readBoolean(parcel, readInt);
            } else if (field != 6) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                verified = SafeParcelReader.readBoolean(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, pos);

        return new ConnectionInfo(packageName, flag1, flag2, contextBinder, enabled, verified);
    }

    @Override
    public Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
