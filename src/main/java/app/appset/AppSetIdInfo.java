/*
 * An app set ID with its scope string, written as a safe-parcel object whose two string fields
 * AppSetIdInfoCreator reads back.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.util.PlatformUtils;

public final class AppSetIdInfo extends AbstractSafeParcelable {
	
	public static final Parcelable.Creator<AppSetIdInfo> CREATOR = new AppSetIdInfoCreator();
	public final String appSetId;
	public final String scope;

	public AppSetIdInfo(String appSetId, String scope){
		this.appSetId = appSetId;
		this.scope = scope;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags){
		// Field ids 1 and 2 must match the cases in AppSetIdInfoCreator, or values are read into
		// the wrong field.
		int start = PlatformUtils.beginObjectHeader(out, 20293);
		PlatformUtils.writeString(out, 1, this.appSetId);
		PlatformUtils.writeString(out, 2, this.scope);
		PlatformUtils.finishObjectHeader(out, start);
	}
}
