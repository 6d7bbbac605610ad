/*
 * Reads an AppSetIdScopeInfo back from a safe-parcel object. It loops over field headers until the
 * end position that validateObjectHeader gives, then checks that the read stopped exactly there.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdScopeInfoCreator implements Parcelable.Creator {
	public AppSetIdScopeInfoCreator() {
	}

	@Override
	public final Object[] newArray(int size) {
		return new AppSetIdScopeInfo[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		// appSetId stays null when field 1 is absent.
		String appSetId = null;
		// scopeType stays 0 when field 2 is absent from the parcel.
		int scopeType = 0;

		while (in.dataPosition() < end) {
			int header = in.readInt();
			// The low 16 bits of the header select the field; unknown fields are skipped, not
			// rejected.
			switch ((char) header) {
				case 1:
					appSetId = SafeParcelReader.createString(in, header);
					break;
				case 2:
					scopeType = SafeParcelReader.readInt(in, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, header);
			}
		}

		// Throws if the loop ran past the object's end, so a malformed parcel yields no value.
		SafeParcelReader.ensureAtEnd(in, end);
		return new AppSetIdScopeInfo(appSetId, scopeType);
	}
}
