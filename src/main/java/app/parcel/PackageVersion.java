/*
 * Holds a package name with a deprecated int version and a long version, treating -1 in the long
 * version as unset. getVersion picks the effective number. equals, hashCode, toString and parcel
 * field 3 all use that number rather than the raw fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class PackageVersion extends AbstractSafeParcelable {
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
        // The long version 1 is not -1, so getVersion here returns 1 and the legacy -1 is never
        // used.
        this(-1, 1L, name);
    }
    // Falls back to the legacy int version when no long version is set
    public final long getVersion() {
        long longVersion = this.longVersion;
        if (longVersion == -1L) {
            longVersion = this.legacyVersion;
        }

        return longVersion;
    }

    public final boolean equals(Object o) {
        if (o instanceof PackageVersion) {
            PackageVersion v = (PackageVersion)o;
            // Names match when both are null or equal. Versions compare by effective value, so
            // legacy 5 with long -1 equals any instance whose long version is 5.
            if ((this.name != null && this.name.equals(v.name) || this.name == null && v.name == null) && this.getVersion() == v.getVersion()) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        // Hashes the same name and effective version that equals compares, which keeps the two
        // consistent.
        Object[] values = new Object[2];
        Long version = getVersion();
        values[0] = this.name;
        values[1] = version;

        return Arrays.hashCode(values);
    }

    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", this.name);
        helper.add("version", this.getVersion());
        return helper.toString();
    }

    public void writeToParcel(Parcel p, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 1, this.name, false);
        SafeParcelWriter.writeInt(p, 2, this.legacyVersion);
        // Writes the effective version, so legacy 7 with long -1 goes into field 3 as 7.
        SafeParcelWriter.writeLong(p, 3, this.getVersion());
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
