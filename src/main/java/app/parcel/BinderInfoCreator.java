package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        int pos = R2.b_2.o(p);
        boolean enabled = false;
        boolean trusted = false;
        String packageName = null;
        IBinder contextBinder = null;

        while (p.dataPosition() < pos) {
            int partHeader = p.readInt();
            char field = (char) partHeader;
            if (field == 1) {
                packageName = R2.b_2.d(p, partHeader);
            } else if (field == 2) {
                contextBinder = R2.b_2.j(p, partHeader);
            } else if (field == 3) {
                enabled = R2.b_2.i(p, partHeader);
            } else if (field != 4) {
                R2.b_2.n(p, partHeader);
            } else {
                trusted = R2.b_2.i(p, partHeader);
            }
        }

        R2.b_2.h(p, pos);

        return new BinderInfo(packageName, contextBinder, enabled, trusted);
    }

    @Override
    public Object[] newArray(int size) {
        return new BinderInfo[size];
    }
}
