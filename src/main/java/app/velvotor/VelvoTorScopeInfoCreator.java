package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

public final class VelvoTorScopeInfoCreator implements Parcelable.Creator {
	public VelvoTorScopeInfoCreator() {
	}

	@Override
	public final Object[] newArray(int size) {
		return new VelvoTorScopeInfo[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		int end = R2.b_2.o(in);
		String velvoTor = null;
		// scopeType stays 0 when field 2 is absent from the parcel.
		int scopeType = 0;

		while (in.dataPosition() < end) {
			int header = in.readInt();
			// The low 16 bits of the header select the field; unknown fields are skipped, not
			// rejected.
			switch ((char) header) {
				case 1:
					velvoTor = R2.b_2.d(in, header);
					break;
				case 2:
					scopeType = R2.b_2.k(in, header);
					break;
				default:
					R2.b_2.n(in, header);
			}
		}

		R2.b_2.h(in, end);
		return new VelvoTorScopeInfo(velvoTor, scopeType);
	}
}
