package app.api;

import com.google.android.gms.common.api.Scope;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator<Scope> {
    @Override
    public final Scope createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        // Fields may come in any order; the loop reads headers until the end offset.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown field ids go to the default branch instead of ending the loop.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields that never arrived keep their defaults, 0 and null.
        return new Scope(str);
    }

    @Override
    public final Scope[] newArray(int i) {
        return new Scope[i];
    }
}
