/*
 * One class serves four unrelated callback interfaces, and each method casts target to the type it
 * expects, so a target of another type throws ClassCastException. onConfigureTab titles tabs from
 * a MainTabsFragment's adapter, and registerBreadcrumbHandler records and forwards a handler on an
 * AnalyticsDeferredProxy. execute asks a WorkInitializer's scheduler to schedule each active
 * transport context. apply uses kind to choose between posting a gzip-compressed JSON request
 * through a CctTransportBackend and clearing the dropped-event records of a SQLiteEventStore.
 */
package app.fragments;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import app.logging.request.NextRequestWaitResponse;
import app.ui.ScreenPagerAdapter;
import persistence.LockingStore;
import transport.CctTransportBackend;
import transport.SQLiteEventStore;
import transport.WorkInitializer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TransportDispatchTask implements TabLayoutMediator.TabConfigurationStrategy, SynchronizationGuard.CriticalSection<Object>, LockingStore.Operation, BreadcrumbSource {
    /**
     * Only apply reads kind: the value 1 selects the HTTP request, and every other value selects
     * the metrics reset.
     */
    public final int kind;
    /**
     * Its type depends on which interface method is called.
     */
    public final Object target;

    public TransportDispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 with a MainTabsFragment as target: the tab takes the title of its page.
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        MainTabsFragment fragment = (MainTabsFragment) this.target;
        // The position indexes the adapter items directly, so there must be at least as many items
        // as tabs, or get throws IndexOutOfBoundsException.
        ScreenPagerAdapter.PageItem item = (ScreenPagerAdapter.PageItem) fragment.pagerAdapter.items.get(position);
        tab.setText(item.title);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        // Locking the provider keeps the check on the source, the add to the list and the forwarding
        // together
        // for concurrent callers.
        AnalyticsDeferredProxy provider = (AnalyticsDeferredProxy) this.target;
        synchronized (provider) {
            // The handler is recorded in the list only while the source is the disabled one, but it
            // is passed to the source in every case.
            if (provider.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                provider.breadcrumbHandlerList.add(handler);
            }
            provider.breadcrumbSource.registerBreadcrumbHandler(handler);
        }
    }

    @Override
    public Object execute() {
        WorkInitializer initializer = (WorkInitializer) this.target;
        // Each context loaded from the store is handed to the scheduler in iteration order; null
        // is returned because the critical section must yield a value.
        Iterator<TransportContext> it = initializer.store.loadActiveContexts().iterator();
        while (it.hasNext()) {
            initializer.scheduler.schedule(it.next(), 1);
        }
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged, and the
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }

    // Kind 1 posts a request batch to the transport backend; any other kind resets the dropped-event metrics.
    @Override
    public Object apply(Object input) {
        try {
            int kind = this.kind;
            Object target = this.target;
            switch (kind) {
                default:
                    SQLiteEventStore eventStore = (SQLiteEventStore) target;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                    // getClass on a null target throws NullPointerException before any SQL runs.
                    eventStore.getClass();
                    // Every row of log_event_dropped is deleted, and then the wall-clock time is
                    // stored as the last metrics upload time, both on the database passed in.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.getTime()).execute();
                    return null;
                case 1:
                    CctTransportBackend backend = (CctTransportBackend) target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
                    backend.getClass();
                    Logging.i("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is 30000 ms, which is 30 s; the read timeout comes from
                    // the backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // With redirects not followed, 301, 302 and 307 reach the checks below and go
                    // back to the caller together with their Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
                    // Matches the GZIPOutputStream below, which compresses the encoded body.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Resources close in reverse order, so the gzip stream writes its trailer into
                    // the connection stream before that stream closes; the writer is only flushed,
                    // which pushes its buffered text into the gzip stream first.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        DataEncoder encoder = backend.dataEncoder;
                        Object requestBody = request.requestBody;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        encoder.encode(requestBody, bufferedWriter);
                        bufferedWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.d("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example, a 307 becomes HttpResponse(307, the Location URL, 0).
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other status that isn't 200 is returned with no URL and a wait of 0, for
                    // example (500, null, 0).
                    if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream gzipInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        // The response body is parsed for the wait time before the next request,
                        // which becomes the third field of the response.
                        return new CctTransportBackend.HttpResponse(responseCode, null, NextRequestWaitResponse.parseNextRequestWaitMillis(new BufferedReader(new InputStreamReader(gzipInputStream))).getNextRequestWaitMillis());
                    }
            }
        } catch (Throwable thrown) {
            // Any failure outside the handled cases, including checked IOExceptions from the
            // response read, leaves apply unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }
}
