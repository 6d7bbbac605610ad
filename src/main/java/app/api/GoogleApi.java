/*
 * Describes a Google API by a name and the builder that makes its clients, typed by the options
 * the API accepts. The nested option interfaces tell a builder whether an API takes a sign-in
 * account, a plain account or nothing. The Client interface sets the connection and service calls
 * that each built client answers. Builders are subclassed: the legacy createClient path forwards
 * to buildClient, which a subclass must override.
 */
package app.api;

import androidx.annotation.VisibleForTesting;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import app.parcel.PackageVersion;

import java.util.Set;

public final class GoogleApi<O extends GoogleApi.ApiOptions> {
    /**
     * Typed with a wildcard client, so one field holds the builder whatever client type the
     * constructor bound.
     */
    public final AbstractClientBuilder<?, O> clientBuilder;
    public final String name;

    /**
     * C ties the builder's client type to the key's at compile time; only the name and builder are
     * kept, not the key.
     */
    public <C extends Client> GoogleApi(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public interface ApiOptions {
        /**
         * Shared instance for APIs that take no options, so callers can pass one object instead of
         * creating their own.
         */
        ApiOptions.NoOptions NO_OPTIONS = new ApiOptions.NoOptions(0);

        public interface GoogleSignInOptions extends GoogleApi.ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        public interface AccountOptions extends GoogleApi.ApiOptions {

            Account getAccount();
        }

        public static final class NoOptions implements GoogleApi.ApiOptions {
            public NoOptions() {
            }

            /**
             * The int argument is ignored; this gives the same empty options as the no-argument
             * constructor.
             */
            public NoOptions(int i) {
            }
        }
    }

    @VisibleForTesting
    public static final class ClientKey<C extends Client> extends BaseClientKey<C> {
    }

    /**
     * One connection to a remote service: connect reports progress through the given callbacks,
     * and the other calls describe the connection state, features, scopes, package, version and
     * descriptor of that service.
     */
    public interface Client {
        void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

        boolean isConnected();

        boolean isConnecting();

        void disconnect(String reason);

        void disconnect();

        void getRemoteService(BaseGmsClient.SignOutCallbacks service);

        PackageVersion[] getAvailableFeatures();

        Set<Scope> getRequiredScopes();

        String getEndpointPackageName();

        void setAccountAccessor(IAccountAccessor accountAccessor, Set<Scope> scopes);

        boolean requiresAccount();

        boolean requiresGooglePlayServices();

        int getMinApkVersion();

        String getServiceDescriptor();
    }

    @VisibleForTesting
    public abstract static class AbstractClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O> {

        /**
         * Kept for callers of the old callback types; whatever buildClient returns or throws comes
         * straight back to them.
         */
        @Deprecated
        public Client createClient(Context context, Looper looper, ClientSettings settings, ApiOptions options,
                                   LegacyApi.LegacyConnectionCallbacks connectionCallbacks,
                                   LegacyApi.LegacyConnectionFailedListener connectionFailedListener) {
            // The legacy callback types extend ConnectionCallbacks and OnConnectionFailedListener, so they pass through without
            // conversion.
            return buildClient(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
        }

        /**
         * The default throws UnsupportedOperationException, so every concrete builder must
         * override this before clients can be built through either entry point.
         */
        public Client buildClient(Context context, Looper looper, ClientSettings settings, ApiOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    @VisibleForTesting
    public abstract static class BaseClientBuilder<T, O> {
        public BaseClientBuilder() {
        }

    }

    public static class BaseClientKey<C> {
        public BaseClientKey() {
        }
    }

}
