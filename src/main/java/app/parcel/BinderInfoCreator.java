/*
 * Rebuilds a BinderInfo from its safe-parcel form. It walks each field header up to the object's
 * end, reads the four known fields and skips unknown ones. Any field absent from the parcel keeps
 * its null or false default.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        int pos = SafeParcelReader.validateObjectHeader(p);
        boolean enabled = false;
        boolean trusted = false;
        String packageName = null;
        IBinder contextBinder = null;

        while (p.dataPosition() < pos) {
            int partHeader = p.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id.
            char field = (char) partHeader;
            if (field == 1) {
                packageName = SafeParcelReader.createString(p, partHeader);
            } else if (field == 2) {
                contextBinder = SafeParcelReader.readIBinder(p, partHeader);
            } else if (field == 3) {
                enabled = SafeParcelReader.readBoolean(p, partHeader);
            } else if (field != 4) {
                SafeParcelReader.skipUnknownField(p, partHeader);
            } else {
                trusted = SafeParcelReader.readBoolean(p, partHeader);
            }
        }

        SafeParcelReader.ensureAtEnd(p, pos);

        return new BinderInfo(packageName, contextBinder, enabled, trusted);
    }

    @Override
    public Object[] newArray(int size) {
        return new BinderInfo[size];
    }
}
