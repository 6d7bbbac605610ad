package app.measurement.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/** A stand-in for the measurement library's app metadata parcel: a registered app and its event count. */
public final class AppMetadata implements Parcelable {
    public static final Parcelable.Creator<AppMetadata> CREATOR = new Parcelable.Creator<AppMetadata>() {
        @Override
        public AppMetadata createFromParcel(Parcel in) {
            return new AppMetadata(in.readString(), in.readInt());
        }

        @Override
        public AppMetadata[] newArray(int size) {
            return new AppMetadata[size];
        }
    };

    public final String appId;
    public final int eventCount;

    public AppMetadata(String appId, int eventCount) {
        this.appId = appId;
        this.eventCount = eventCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeInt(eventCount);
    }
}
