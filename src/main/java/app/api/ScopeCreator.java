/*
 * Rebuilds a Scope from a safe-parcel record. It reads the object header to learn where the record
 * ends, then walks the fields by id until that offset and keeps the scope URI. Unknown ids are
 * skipped, so records that carry extra fields still parse.
 */
package app.api;

import com.google.android.gms.common.api.Scope;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator<Scope> {
    @Override
    public final Scope createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String scopeUri = null;
        // The loop stops at the end offset taken from the header, not at the end of the parcel, so
        // data after this object is left in place.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char) header) {
                case 1:
                    // Reading field 1 moves past its bytes; only the URI is passed on to the
                    // Scope.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopeUri = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless the reads stopped exactly on the recorded end of the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Scope(scopeUri);
    }

    @Override
    public final Scope[] newArray(int size) {
        return new Scope[size];
    }
}
