/*
 * Keeps only a string value; the library's user property parcel also holds its set time and
 * numeric values.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/** A stand-in for the measurement library's user property parcel: name, value and origin. */
public final class UserAttribute implements Parcelable {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new Parcelable.Creator<UserAttribute>() {
        @Override
        public UserAttribute createFromParcel(Parcel in) {
            return new UserAttribute(in.readString(), in.readString(), in.readString());
        }

        @Override
        public UserAttribute[] newArray(int size) {
            return new UserAttribute[size];
        }
    };

    public final String name;
    /** Null clears the property. */
    public final String value;
    public final String origin;

    public UserAttribute(String name, String value, String origin) {
        this.name = name;
        this.value = value;
        this.origin = origin;
    }

    public UserAttribute(StoredUserProperty stored) {
        this(stored.name, stored.value, stored.origin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(origin);
    }
}
