package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.util.PlatformUtils;

public final class VelvoTorInfo extends AbstractSafeParcelable {
	
	public static final Parcelable.Creator<VelvoTorInfo> CREATOR = new VelvoTorInfoCreator();
	public final String velvoTor;
	public final String scope;

	public VelvoTorInfo(String velvoTor, String scope){
		this.velvoTor = velvoTor;
		this.scope = scope;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags){
		// Field ids 1 and 2 must match the cases in VelvoTorInfoCreator, or values are read into
		// the wrong field.
		int start = PlatformUtils.beginObjectHeader(out, 20293);
		PlatformUtils.writeString(out, 1, this.velvoTor);
		PlatformUtils.writeString(out, 2, this.scope);
		PlatformUtils.finishObjectHeader(out, start);
	}
}
