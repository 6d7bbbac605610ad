/*
 * Rebuilds an EventParcel from a Parcel in SafeParcel format. It reads fields by id until the end
 * position given in the object header, then builds the event from the values found.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creates {@link EventParcel} instances from a {@link Parcel}.
 */

public final class ParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: null for name, params and source, and
        // 0 for time.
        String name = null;
        EventParams params = null;
        String source = null;
        long time = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Ids 2 to 5 fill
            // name, params, source and time, and may appear in any order; a repeated id keeps its
            // last value.
            switch ((char) header) {
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    params = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR);
                    break;
                case 4:
                    source = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    time = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventParcel(name, params, source, time);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size, with every element null.
        return new EventParcel[size];
    }
}
