package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfo extends R2.a_2 {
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
        Object obj = W2.b_2.q0(W2.a_2.a_3.N(contextBinder));
        this.context = (Context) obj;
        this.enabled = enabled;
        this.verified = verified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = H.g_2.O(dest, 20293);

        H.g_2.I(dest, 1, packageName);
        H.g_2.d0(dest, 2, 4);
        dest.writeInt(allowed ? 1 : 0);
        H.g_2.d0(dest, 3, 4);
        dest.writeInt(trusted ? 1 : 0);
        W2.b_2<Context> wrapper = new W2.b_2<>(context);
        H.g_2.G(dest, 4, wrapper);
        H.g_2.d0(dest, 5, 4);
        dest.writeInt(enabled ? 1 : 0);
        H.g_2.d0(dest, 6, 4);
        dest.writeInt(verified ? 1 : 0);

        H.g_2.a0(dest, header);
    }
}
