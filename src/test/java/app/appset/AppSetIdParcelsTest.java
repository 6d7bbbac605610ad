package app.velvotor;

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
public class VelvoTorParcelsTest {
    @Test
    public void velvoTorInfoRoundTrips() {
        VelvoTorInfo info = reparcel(new VelvoTorInfo("id", "scope"), VelvoTorInfo.CREATOR);
        assertEquals(Arrays.asList("id", "scope"), Arrays.asList(info.velvoTor, info.scope));

        info = VelvoTorInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeString(p, 2, "s", false);
            SafeParcelWriter.writeString(p, 1, "i", false);
        }));
        assertEquals(Arrays.asList("i", "s"), Arrays.asList(info.velvoTor, info.scope));
    }

    @Test
    public void velvoTorScopeInfoRoundTripsAndLeavesAnAbsentIdNull() {
        VelvoTorScopeInfo info = reparcel(new VelvoTorScopeInfo("id", 2), VelvoTorScopeInfo.CREATOR);
        assertEquals(Arrays.asList("id", 2), Arrays.asList(info.velvoTor, info.scopeType));

        info = reparcel(new VelvoTorScopeInfo(null, 1), VelvoTorScopeInfo.CREATOR);
        assertEquals(Arrays.asList(null, 1), Arrays.asList(info.velvoTor, info.scopeType));

        info = VelvoTorScopeInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeInt(p, 2, 1);
            SafeParcelWriter.writeString(p, 1, "i", false);
        }));
        assertEquals(Arrays.asList("i", 1), Arrays.asList(info.velvoTor, info.scopeType));
    }
}
