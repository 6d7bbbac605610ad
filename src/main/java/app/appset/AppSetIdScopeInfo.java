/*
 * An app set ID with an int scope type, written as a safe-parcel object: the string as field 1,
 * and the int as field 2 under a hand-written short header. AppSetIdScopeInfoCreator reads both
 * back.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.util.PlatformUtils;

public final class AppSetIdScopeInfo extends AbstractSafeParcelable {

	public static final Parcelable.Creator<AppSetIdScopeInfo> CREATOR = new AppSetIdScopeInfoCreator();

	public final String appSetId;
	public final int scopeType;

	public AppSetIdScopeInfo(String appSetId, int scopeType){
		this.appSetId = appSetId;
		this.scopeType = scopeType;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags){
		// Every write must fall between this call and finishObjectHeader, which receives its
		// return value.
		int start = PlatformUtils.beginObjectHeader(out, 20293);
		PlatformUtils.writeString(out, 1, this.appSetId);
		// The 4 matches the size of the int written next; field 2 must stay in step with case 2 of
		// the creator.
		PlatformUtils.writeShortHeader(out, 2, 4);
		out.writeInt(this.scopeType);
		PlatformUtils.finishObjectHeader(out, start);
	}
}
