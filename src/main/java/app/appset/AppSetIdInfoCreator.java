/*
 * Rebuilds an AppSetIdInfo from a safe-parcel object. It validates the header to learn where the
 * object ends, reads fields by id until that position, and then checks that reading stopped
 * exactly at the end.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdInfoCreator implements Parcelable.Creator {

	public AppSetIdInfoCreator() {
	}

	@Override
	public final Object[] newArray(int size) {
		// Parcelable.Creator needs this for typed arrays; the entries start null.
		return new AppSetIdInfo[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = SafeParcelReader.validateObjectHeader(in);
		// A field missing from the parcel stays null.
		String appSetId = null;
		String scope = null;

		while(in.dataPosition() < end) {
			int header = in.readInt();
			// The char cast keeps the low 16 bits of the header as the field id; unknown ids are
			// skipped so extra fields do not break reading.
			switch ((char) header) {
				case 1:
					appSetId = SafeParcelReader.createString(in, header);
					break;
				case 2:
					scope = SafeParcelReader.createString(in, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, header);
			}
		}

		SafeParcelReader.ensureAtEnd(in, end);
		return new AppSetIdInfo(appSetId, scope);
	}
}
