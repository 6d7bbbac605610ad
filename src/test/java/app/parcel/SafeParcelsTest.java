/*
 * Round-trip and robustness tests for four Parcelable types in the safe-parcel format:
 * ConnectionInfo, BinderInfo, PackageVersion and StatusInfo. Each test first writes a value and
 * reads it back through its CREATOR with reparcel. It then builds a parcel by hand with unordered,
 * which writes an unknown field first and the known fields in reverse order, so it shows that
 * readers match fields by id and skip ids they don't know. The last test cuts four bytes off every
 * written parcel and expects each reader to throw ParseException rather than return a partial
 * object.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeParcelsTest {
    public static <T> T reparcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Writing leaves the position at the end of the data. Rewinding to zero makes
        // createFromParcel start at the object header.
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    /** An object whose fields come as written, after an unknown field 99. */
    public static Parcel unordered(Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        // beginObjectHeader reserves the header and returns its position. finishObjectHeader later
        // fills that header with the object's length, which is how a reader knows where the object
        // ends.
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 99, "unknown", false);
        fields.accept(p);
        SafeParcelWriter.finishObjectHeader(p, header);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void connectionInfoRoundTripsWithItsContext() {
        Application app = RuntimeEnvironment.getApplication();
        // The context travels as a binder made by ObjectWrapper.wrap. assertSame checks that
        // reading it back yields the very same Application instance, not just an equal one.
        ConnectionInfo info = reparcel(new ConnectionInfo("a.b", true, false, ObjectWrapper.wrap(app).asBinder(), true, false), ConnectionInfo.CREATOR);
        assertEquals(Arrays.asList("a.b", true, false, true, false), Arrays.asList(info.packageName, info.allowed, info.trusted, info.enabled, info.verified));
        assertSame(app, info.context);

        // Traced from the expected list below: id 1 is packageName, 2 allowed, 3 trusted, 4 the
        // context binder, 5 enabled and 6 verified. The booleans are flipped from the first case,
        // so a reader that went by position instead of id would fail.
        info = ConnectionInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeBoolean(p, 6, true);
            SafeParcelWriter.writeBoolean(p, 5, false);
            SafeParcelWriter.writeIBinder(p, 4, ObjectWrapper.wrap(app).asBinder(), false);
            SafeParcelWriter.writeBoolean(p, 3, true);
            SafeParcelWriter.writeBoolean(p, 2, false);
            SafeParcelWriter.writeString(p, 1, "c.d", false);
        }));
        assertEquals(Arrays.asList("c.d", false, true, false, true), Arrays.asList(info.packageName, info.allowed, info.trusted, info.enabled, info.verified));
        assertSame(app, info.context);
    }

    @Test
    public void binderInfoRoundTrips() {
        Binder binder = new Binder();
        BinderInfo info = reparcel(new BinderInfo("a.b", binder, true, false), BinderInfo.CREATOR);
        assertEquals(Arrays.asList("a.b", binder, true, false), Arrays.asList(info.packageName, info.contextBinder, info.enabled, info.trusted));

        // Traced from the expected list: id 1 is packageName, 2 the binder, 3 enabled and 4
        // trusted, again with the booleans flipped from the round trip above.
        info = BinderInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeBoolean(p, 4, true);
            SafeParcelWriter.writeBoolean(p, 3, false);
            SafeParcelWriter.writeIBinder(p, 2, binder, false);
            SafeParcelWriter.writeString(p, 1, "c.d", false);
        }));
        assertEquals(Arrays.asList("c.d", binder, false, true), Arrays.asList(info.packageName, info.contextBinder, info.enabled, info.trusted));
    }

    @Test
    public void packageVersionRoundTripsAndFallsBackToItsLegacyVersion() {
        // The first constructor argument becomes legacyVersion, as the assertion on
        // back.legacyVersion below shows with the value 3.
        PackageVersion version = new PackageVersion(3, 7L, "feature");
        PackageVersion back = reparcel(version, PackageVersion.CREATOR);
        assertEquals(version, back);
        assertEquals(3, back.legacyVersion);

        // Only a name at id 1 and an int at id 2 are written. The result equals PackageVersion(0,
        // 5L, "old"), so the int 5 surfaces as the long version that toString prints.
        back = PackageVersion.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeInt(p, 2, 5);
            SafeParcelWriter.writeString(p, 1, "old", false);
        }));
        assertEquals(new PackageVersion(0, 5L, "old"), back);
        assertEquals("PackageVersion{name=old, version=5}", back.toString());
    }

    @Test
    public void statusInfoKeepsKnownCodesAndMapsOthersToTheFirst() {
        StatusInfo info = reparcel(new StatusInfo(5, 2, "ok", true), StatusInfo.CREATOR);
        assertEquals(Arrays.asList(5, 2, "ok", true), Arrays.asList(info.typeCode, info.level, info.name, info.enabled));

        // The codes 3 and -1 are not kept: both code fields come back as 0. The round trip above
        // showed that the values 5 and 2 survive.
        info = StatusInfo.CREATOR.createFromParcel(unordered(p -> {
            SafeParcelWriter.writeInt(p, 4, 3);
            SafeParcelWriter.writeInt(p, 3, -1);
            SafeParcelWriter.writeString(p, 2, "odd", false);
            SafeParcelWriter.writeBoolean(p, 1, true);
        }));
        assertEquals(Arrays.asList(0, 0, "odd", true), Arrays.asList(info.typeCode, info.level, info.name, info.enabled));
    }

    @Test
    public void shortParcelsAreRefused() {
        Parcelable[] values = {new ConnectionInfo("a", true, true, ObjectWrapper.wrap(null).asBinder(), true, true), new BinderInfo("a", null, true, true),
                new PackageVersion("a"), new StatusInfo(1, 1, "a", true)};
        Parcelable.Creator<?>[] creators = {ConnectionInfo.CREATOR, BinderInfo.CREATOR, PackageVersion.CREATOR, StatusInfo.CREATOR};
        for (int i = 0; i < values.length; i++) {
            Parcel p = Parcel.obtain();
            values[i].writeToParcel(p, 0);
            // Dropping the last four bytes makes the data end before the length recorded in the
            // object header, so the reader must detect that the object is cut short.
            p.setDataSize(p.dataSize() - 4);
            p.setDataPosition(0);
            try {
                creators[i].createFromParcel(p);
                // fail runs only if createFromParcel returns normally. The AssertionError it
                // throws is not a ParseException, so the catch below does not swallow it.
                fail(values[i].getClass().getSimpleName() + " read from a short parcel");
            } catch (SafeParcelReader.ParseException expected) {
            }
        }
    }
}
