/*
 * Rebuilds a StatusInfo from its safe-parcel form. It reads fields 1 to 4 as the enabled flag,
 * name, type code and level, and skips unknown ids. Absent fields stay false, null or 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        int pos = SafeParcelReader.validateObjectHeader(p);

        boolean enabled = false;
        String name = null;
        int typeCode = 0;
        int level = 0;

        while (p.dataPosition() < pos) {
            int partHeader = p.readInt();
            char field = (char) partHeader;
            if (field == 1) {
                enabled = SafeParcelReader.readBoolean(p, partHeader);
            } else if (field == 2) {
                name = SafeParcelReader.createString(p, partHeader);
            } else if (field == 3) {
                typeCode = SafeParcelReader.readInt(p, partHeader);
            } else if (field != 4) {
                SafeParcelReader.skipUnknownField(p, partHeader);
            } else {
                level = SafeParcelReader.readInt(p, partHeader);
            }
        }

        SafeParcelReader.ensureAtEnd(p, pos);

        // StatusInfo remaps out-of-range codes: a type outside 0 to 5 or a level outside 0 to 2
        // becomes 0. For example, a read type code of 9 is stored as 0.
        return new StatusInfo(typeCode, level, name, enabled);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatusInfo[size];
    }
}
