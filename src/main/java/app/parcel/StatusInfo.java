package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new StatusInfoCreator();

    public final boolean enabled;
    public final String name;
    public final int typeCode;
    public final int level;

    public StatusInfo(int typeCode, int level, String name, boolean enabled) {
        super();
        this.enabled = enabled;
        this.name = name;
        this.typeCode = typeOf(typeCode) - 1;
        this.level = levelOf(level) - 1;
    }

    // A type code 0..5 maps to itself plus one; any other code to the first type.
    private static int typeOf(int code) {
        return code >= 0 && code < 6 ? code + 1 : 1;
    }

    // A level 0..2 maps to itself plus one; any other level to the first one.
    private static int levelOf(int code) {
        return code >= 0 && code < 3 ? code + 1 : 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, enabled);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeInt(parcel, 3, typeCode);
        SafeParcelWriter.writeInt(parcel, 4, level);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
