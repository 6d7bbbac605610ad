package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusInfo extends R2.a_2 {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new StatusInfoCreator();

    public final boolean enabled;
    public final String name;
    public final int typeCode;
    public final int level;

    public StatusInfo(int typeCode, int level, String name, boolean enabled) {
        super();
        this.enabled = enabled;
        this.name = name;
        int mappedType = H.g_2.X(typeCode);
        this.typeCode = mappedType - 1;
        int mappedLevel = D5.f_2.n(level);
        this.level = mappedLevel - 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = H.g_2.O(parcel, 20293);
        H.g_2.d0(parcel, 1, 4);
        parcel.writeInt(enabled ? 1 : 0);
        H.g_2.I(parcel, 2, name);
        H.g_2.d0(parcel, 3, 4);
        parcel.writeInt(typeCode);
        H.g_2.d0(parcel, 4, 4);
        parcel.writeInt(level);
        H.g_2.a0(parcel, header);
    }
}
