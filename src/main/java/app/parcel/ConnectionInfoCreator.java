package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int pos = R2.b_2.o(parcel);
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
                packageName = R2.b_2.d(parcel, readInt);
            } else if (field == 2) {
                flag1 = R2.b_2.i(parcel, readInt);
            } else if (field == 3) {
                flag2 = R2.b_2.i(parcel, readInt);
            } else if (field == 4) {
                contextBinder = R2.b_2.j(parcel, readInt);
            } else if (field == 5) {
                enabled = R2.b_2.i(parcel, readInt);
            } else if (field != 6) {
                R2.b_2.n(parcel, readInt);
            } else {
                verified = R2.b_2.i(parcel, readInt);
            }
        }
        R2.b_2.h(parcel, pos);

        return new ConnectionInfo(packageName, flag1, flag2, contextBinder, enabled, verified);
    }

    @Override
    public Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
