/*
 * Holds only name and time; the library's event parcel also carries parameters and origin.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/** A stand-in for the measurement library's triggered event parcel: an event name and its time. */
public final class TriggeredEvent implements Parcelable {
    public static final Parcelable.Creator<TriggeredEvent> CREATOR = new Parcelable.Creator<TriggeredEvent>() {
        @Override
        public TriggeredEvent createFromParcel(Parcel in) {
            return new TriggeredEvent(in.readString(), in.readLong());
        }

        @Override
        public TriggeredEvent[] newArray(int size) {
            return new TriggeredEvent[size];
        }
    };

    public final String name;
    public final long time;

    public TriggeredEvent(String name, long time) {
        this.name = name;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(time);
    }
}
