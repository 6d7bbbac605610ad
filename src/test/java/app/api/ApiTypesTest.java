/*
 * Checks three things: Status and Scope survive a parcel round trip through their creators, the
 * API exceptions format their messages, and a client builder's createClient hands its arguments on
 * to buildClient. The unordered cases write field 2 before field 1, so the creators must match
 * fields by id rather than by position.
 */
package app.api;

import static app.parcel.SafeParcelsTest.reparcel;
import static app.parcel.SafeParcelsTest.unordered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.parcel.PackageVersion;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiTypesTest {
    @Test
    public void statusAndScopeAreReadFromAParcel() {
        Status plain = new Status(8, "internal");
        assertEquals(plain, reparcel(plain, new StatusCreator()));
        Status resolvable = new Status(new ConnectionResult(4), "sign in", 4);
        // The resolvable form, built from a ConnectionResult with a message and a code, must
        // compare equal after the trip just as the plain one does.
        assertEquals(resolvable, reparcel(resolvable, new StatusCreator()));
        assertEquals(new Scope("https://a.b/c"), reparcel(new Scope("https://a.b/c"), new ScopeCreator()));

        // Field 2, the message, comes before field 1, the code, yet the creator must still yield
        // Status(13, "late").
        assertEquals(new Status(13, "late"), new StatusCreator().createFromParcel(unordered(p -> {
            SafeParcelWriter.writeString(p, 2, "late", false);
            SafeParcelWriter.writeInt(p, 1, 13);
        })));
        assertEquals(new Scope("x"), new ScopeCreator().createFromParcel(unordered(p -> {
            SafeParcelWriter.writeString(p, 2, "x", false);
            SafeParcelWriter.writeInt(p, 1, 1);
        })));
    }

    @Test
    public void exceptionsGiveTheirMessages() {
        // Messages take the form code, colon, space, message; a Status with no message still keeps
        // the separator, as in "16: ".
        assertEquals("7: network down", new ApiException(new Status(7, "network down")).getMessage());
        assertEquals("16: ", new StatusException(new Status(16)).getMessage());
        // The text is "Missing " followed by the PackageVersion's own text, whose version shows as
        // 1 when only a name is given.
        assertEquals("Missing PackageVersion{name=app_set_id, version=1}",
                new MissingFeatureException(new PackageVersion("app_set_id")).getMessage());
    }

    @Test
    public void createClientForwardsToBuildClient() {
        // This dynamic proxy answers every Client method with null, so it serves only as an
        // identity for assertSame.
        GoogleApi.Client client = (GoogleApi.Client) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GoogleApi.Client.class}, (proxy, method, args) -> null);
        LegacyApi.LegacyConnectionCallbacks callbacks = new LegacyApi.LegacyConnectionCallbacks() {
            @Override public void onConnected(Bundle bundle) {}
            @Override public void onConnectionSuspended(int cause) {}
        };
        // A one-element array lets the anonymous builder record the callbacks it received, because
        // a local variable cannot be assigned from inside it.
        Object[] seen = new Object[1];
        GoogleApi.AbstractClientBuilder<GoogleApi.Client, GoogleApi.ApiOptions> builder = new GoogleApi.AbstractClientBuilder<GoogleApi.Client, GoogleApi.ApiOptions>() {
            @Override
            public GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings settings, GoogleApi.ApiOptions options,
                                                ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener listener) {
                seen[0] = connectionCallbacks;
                return client;
            }
        };
        GoogleApi<GoogleApi.ApiOptions> api = new GoogleApi<>("test", builder, new GoogleApi.ClientKey<>());
        // createClient, called with legacy callbacks, must return buildClient's client and pass
        // that same callbacks object through, not another one.
        assertSame(client, api.clientBuilder.createClient(null, null, null, GoogleApi.ApiOptions.NO_OPTIONS, callbacks, null));
        assertSame(callbacks, seen[0]);
        try {
            // A builder that does not override buildClient must throw
            // UnsupportedOperationException with this exact message; fail() catches a silent
            // return.
            new GoogleApi.AbstractClientBuilder<GoogleApi.Client, GoogleApi.ApiOptions>() {}
                    .createClient(null, null, null, GoogleApi.ApiOptions.NO_OPTIONS, callbacks, null);
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("buildClient must be implemented", e.getMessage());
        }
    }
}
