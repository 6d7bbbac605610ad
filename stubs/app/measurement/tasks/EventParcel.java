package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A stand-in for the measurement library's event parcel: fields 2 to 5 (name, params, source,
 * time) as {@link ParcelableCreator} reads them back.
 */
public final class EventParcel extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<EventParcel> CREATOR = new ParcelableCreator();

    public final String name;
    public final EventParams params;
    public final String source;
    public final long time;

    public EventParcel(String name, EventParams params, String source, long time) {
        this.name = name;
        this.params = params;
        this.source = source;
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeParcelable(dest, 3, params, flags, false);
        SafeParcelWriter.writeString(dest, 4, source, false);
        SafeParcelWriter.writeLong(dest, 5, time);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
