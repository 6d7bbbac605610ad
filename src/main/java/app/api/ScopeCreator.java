package app.api;

import com.google.android.gms.common.api.Scope;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScopeCreator implements Parcelable.Creator<Scope> {
    @Override
    public final Scope createFromParcel(Parcel parcel) {
        int end = R2.b_2.o(parcel);
        int i = 0;
        String str = null;
        // Fields may come in any order; the loop reads headers until the end offset.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) readInt) {
                case 1:
                    i = R2.b_2.k(parcel, readInt);
                    break;
                case 2:
                    str = R2.b_2.d(parcel, readInt);
                    break;
                default:
                    // Unknown field ids go to the default branch instead of ending the loop.
                    R2.b_2.n(parcel, readInt);
                    break;
            }
        }
        R2.b_2.h(parcel, end);
        // Fields that never arrived keep their defaults, 0 and null.
        return new Scope(str, i);
    }

    @Override
    public final Scope[] newArray(int i) {
        return new Scope[i];
    }
}
