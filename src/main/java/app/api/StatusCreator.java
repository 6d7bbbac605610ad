package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator<Status> {
    @Override
    public final Status createFromParcel(Parcel parcel) {
        int end = R2.b_2.o(parcel);
        String str = null;
        N2.b_2 detail = null;
        PendingIntent pendingIntent = null;
        int i = 0;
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
                case 3:
                    // Ids 3 and 4 are read with different creators, so swapping the cases would
                    // misread the data.
                    pendingIntent = R2.b_2.c(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    detail = R2.b_2.c(parcel, readInt, N2.b_2.CREATOR);
                    break;
                default:
                    // Unknown field ids go to the default branch instead of ending the loop.
                    R2.b_2.n(parcel, readInt);
                    break;
            }
        }
        R2.b_2.h(parcel, end);
        // Fields that never arrived stay 0 or null.
        return new Status(i, str, pendingIntent, detail);
    }

    @Override
    public final Status[] newArray(int i) {
        return new Status[i];
    }
}
