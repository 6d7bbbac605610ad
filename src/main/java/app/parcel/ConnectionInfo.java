/*
 * Carries a package name, four flags and a Context across a parcel in safe-parcel form. The
 * Context travels as a binder: the constructor unwraps the binder it receives into a Context, and
 * writeToParcel wraps the context back into a binder. The field ids 1 to 6 written here must match
 * the ids ConnectionInfoCreator reads.
 */
package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();

    public final String packageName;
    public final boolean allowed;
    public final boolean trusted;
    public final boolean enabled;
    public final Context context;
    public final boolean verified;


    public ConnectionInfo(String packageName, boolean allowed, boolean trusted, IBinder contextBinder, boolean enabled, boolean verified) {
        super();
        this.packageName = packageName;
        this.allowed = allowed;
        this.trusted = trusted;
        // The wrapped object must be a Context, or this cast throws ClassCastException.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(contextBinder));
        this.enabled = enabled;
        this.verified = verified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);

        // With the last argument false, a null packageName writes no field, so the reader keeps
        // its null default.
        SafeParcelWriter.writeString(dest, 1, packageName, false);
        SafeParcelWriter.writeBoolean(dest, 2, allowed);
        SafeParcelWriter.writeBoolean(dest, 3, trusted);
        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
        SafeParcelWriter.writeIBinder(dest, 4, wrapper.asBinder(), false);
        SafeParcelWriter.writeBoolean(dest, 5, enabled);
        SafeParcelWriter.writeBoolean(dest, 6, verified);

        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
