package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        int pos = R2.b_2.o(p);

        boolean enabled = false;
        String name = null;
        int typeCode = 0;
        int level = 0;

        while (p.dataPosition() < pos) {
            int partHeader = p.readInt();
            char field = (char) partHeader;
            if (field == 1) {
                enabled = R2.b_2.i(p, partHeader);
            } else if (field == 2) {
                name = R2.b_2.d(p, partHeader);
            } else if (field == 3) {
                typeCode = R2.b_2.k(p, partHeader);
            } else if (field != 4) {
                R2.b_2.n(p, partHeader);
            } else {
                level = R2.b_2.k(p, partHeader);
            }
        }

        R2.b_2.h(p, pos);

        return new StatusInfo(typeCode, level, name, enabled);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatusInfo[size];
    }
}
