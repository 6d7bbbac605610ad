/*
 * A package name, a binder and two flags, made parcelable as a safe-parcel object; CREATOR reads
 * them back.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BinderInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderInfo> CREATOR = new BinderInfoCreator();

    public final String packageName;
    public final IBinder contextBinder;
    public final boolean enabled;
    public final boolean trusted;

    public BinderInfo(String packageName, IBinder contextBinder, boolean enabled, boolean trusted) {
        this.packageName = packageName;
        this.contextBinder = contextBinder;
        this.enabled = enabled;
        this.trusted = trusted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 4 match the cases in BinderInfoCreator.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // With false as the last argument, a null string or binder is skipped instead of written,
        // so that field is simply absent from the parcel.
        SafeParcelWriter.writeString(dest, 1, packageName, false);
        SafeParcelWriter.writeIBinder(dest, 2, contextBinder, false);
        SafeParcelWriter.writeBoolean(dest, 3, enabled);
        SafeParcelWriter.writeBoolean(dest, 4, trusted);
        // Writes the object's total size into the header reserved by beginObjectHeader; a reader
        // uses it to find the end.
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
