/*
 * Rebuilds a PackageVersion from a safe-parcel object with the name as field 1, an int version as
 * field 2 and a long version as field 3. Other ids are skipped, and the read must end at the
 * object's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PackageVersionCreator implements Parcelable.Creator<PackageVersion> {
    @Override
    public PackageVersion createFromParcel(Parcel p) {
        int pos = SafeParcelReader.validateObjectHeader(p);
        String name = null;
        // legacyVersion stays 0 when field 2 is absent.
        int legacyVersion = 0;
        // A missing long version stays -1, so getVersion falls back to the legacy one.
        long longVersion = -1L;

        while (p.dataPosition() < pos) {
            int partHeader = p.readInt();
            switch ((char) partHeader) {
                case 1:
                    name = SafeParcelReader.createString(p, partHeader);
                    break;
                case 2:
                    legacyVersion = SafeParcelReader.readInt(p, partHeader);
                    break;
                case 3:
                    longVersion = SafeParcelReader.readLong(p, partHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, partHeader);
            }
        }

        SafeParcelReader.ensureAtEnd(p, pos);
        // The constructor takes the versions before the name, not in the parcel's field order.
        return new PackageVersion(legacyVersion, longVersion, name);
    }

    @Override
    public PackageVersion[] newArray(int size) {
        return new PackageVersion[size];
    }
}
