package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PackageVersion extends R2.a_2 {
    public static final Parcelable.Creator<PackageVersion> CREATOR = new PackageVersionCreator();

    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long longVersion;

    public PackageVersion(int legacyVersion, long longVersion, String name) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.longVersion = longVersion;
    }

    public PackageVersion(String name) {
        this(-1, 1L, name);
    }
    // Falls back to the legacy int version when no long version is set
    public final long getVersion() {
        long longVersion = this.longVersion;
        if (longVersion == -1L) {
            longVersion = (long)this.legacyVersion;
        }

        return longVersion;
    }

    public final boolean equals(Object o) {
        if (o instanceof PackageVersion) {
            PackageVersion v = (PackageVersion)o;
            if ((this.name != null && this.name.equals(v.name) || this.name == null && v.name == null) && this.getVersion() == v.getVersion()) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        Object[] values = new Object[2];
        Long version = getVersion();
        values[0] = this.name;
        values[1] = version;

        return Arrays.hashCode(values);
    }

    public final String toString() {
        Q2.k_2.a_2 helper = new Q2.k_2.a_2(this);
        helper.a(this.name, "name");
        helper.a(this.getVersion(), "version");
        return helper.toString();
    }

    public void writeToParcel(Parcel p, int flags) {
        int header = H.g_2.O(p, 20293);
        H.g_2.I(p, 1, this.name);
        H.g_2.d0(p, 2, 4);
        p.writeInt(this.legacyVersion);
        long v = this.getVersion();
        H.g_2.d0(p, 3, 8);
        p.writeLong(v);
        H.g_2.a0(p, header);
    }
}
