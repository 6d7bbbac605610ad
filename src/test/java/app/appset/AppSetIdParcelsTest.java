/*
 * Round-trips AppSetIdInfo and AppSetIdScopeInfo through their CREATORs. It also reads both from
 * parcels written out of order, checking that field 1 lands in appSetId and field 2 in scope or
 * scopeType.
 */
package app.appset;

import static app.parcel.SafeParcelsTest.reparcel;
import static app.parcel.SafeParcelsTest.unordered;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSetIdParcelsTest {
    @Test
    public void appSetIdInfoRoundTrips() {
        AppSetIdInfo info = reparcel(new AppSetIdInfo("id", "scope"), AppSetIdInfo.CREATOR);
        assertEquals(Arrays.asList("id", "scope"), Arrays.asList(info.appSetId, info.scope));

        // Field 2 is written first, yet "i" must still land in appSetId and "s" in scope, so the
        // reader goes by field id.
        info = AppSetIdInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeString(p, 2, "s", false);
            SafeParcelWriter.writeString(p, 1, "i", false);
        }));
        assertEquals(Arrays.asList("i", "s"), Arrays.asList(info.appSetId, info.scope));
    }

    @Test
    public void appSetIdScopeInfoRoundTripsAndLeavesAnAbsentIdNull() {
        AppSetIdScopeInfo info = reparcel(new AppSetIdScopeInfo("id", 2), AppSetIdScopeInfo.CREATOR);
        assertEquals(Arrays.asList("id", 2), Arrays.asList(info.appSetId, info.scopeType));

        // A null appSetId must come back as null rather than an empty string, while scopeType 1
        // survives.
        info = reparcel(new AppSetIdScopeInfo(null, 1), AppSetIdScopeInfo.CREATOR);
        assertEquals(Arrays.asList(null, 1), Arrays.asList(info.appSetId, info.scopeType));

        info = AppSetIdScopeInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeInt(p, 2, 1);
            SafeParcelWriter.writeString(p, 1, "i", false);
        }));
        assertEquals(Arrays.asList("i", 1), Arrays.asList(info.appSetId, info.scopeType));
    }
}
