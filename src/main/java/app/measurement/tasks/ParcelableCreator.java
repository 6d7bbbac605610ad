package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link EventParcel} instances from a {@link Parcel}.
 */

public final class ParcelableCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        EventParams params = null;
        String source = null;
        // Any field absent from the parcel keeps these defaults: null strings and params, and time
        // 0.
        long time = 0;
        // The loop treats this value as the end position of this object's data.
        int end = safeparcel.ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the field. Ids 2 to 5 are read and every
            // other id is skipped, so unknown fields do not stop the read.
            switch ((char) header) {
                case 2:
                    name = safeparcel.ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    params = safeparcel.ParcelReader.readParcelable(parcel, header, EventParams.CREATOR);
                    break;
                case 4:
                    source = safeparcel.ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    time = safeparcel.ParcelReader.readLong(parcel, header);
                    break;
                default:
                    safeparcel.ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(parcel, end);
        return new EventParcel(name, params, source, time);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventParcel[size];
    }
}
