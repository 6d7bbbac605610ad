/*
 * Holds only package, origin and property, unlike the library's conditional property parcel, which
 * also carries creation, trigger and expiry fields.
 */
package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stand-in for the measurement library's conditional user property parcel: a user property an
 * app (packageName) sets from an origin.
 */
public final class StatusFileFilterAlt implements Parcelable {
    public static final Parcelable.Creator<StatusFileFilterAlt> CREATOR = new Parcelable.Creator<StatusFileFilterAlt>() {
        @Override
        public StatusFileFilterAlt createFromParcel(Parcel in) {
            return new StatusFileFilterAlt(in.readString(), in.readString(), in.readTypedObject(UserAttribute.CREATOR));
        }

        @Override
        public StatusFileFilterAlt[] newArray(int size) {
            return new StatusFileFilterAlt[size];
        }
    };

    public final String packageName;
    public final String origin;
    public final UserAttribute property;

    public StatusFileFilterAlt(String packageName, String origin, UserAttribute property) {
        this.packageName = packageName;
        this.origin = origin;
        this.property = property;
    }

    public StatusFileFilterAlt(StatusFileFilterAlt other) {
        this(other.packageName, other.origin, other.property);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(origin);
        dest.writeTypedObject(property, flags);
    }
}
