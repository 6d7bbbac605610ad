package app.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.material.tabs.TabLayoutMediator;

import app.logging.request.v_2;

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

/**
 * One class serves several callback interfaces, and each method casts target to its own type, so a
 * method only works on an instance built with the matching target.
 */
public final class TransportDispatchTask implements TabLayoutMediator.TabConfigurationStrategy, n2.b_2.a_2, m2.t_2.a_2, l4.b_2 {
    public final int kind;
    public final Object target;

    public TransportDispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(l4.a_2 handler) {
        // Locking the provider keeps the check on b, the add to c and the forwarding to b together
        // for concurrent callers.
        i4.b_2 provider = (i4.b_2) this.target;
        synchronized (provider) {
            // The handler is recorded in c only while b is an l4.c_2, but it is passed to b in
            // every case.
            if (provider.b instanceof l4.c_2) {
                provider.c.add(handler);
            }
            provider.b.a(handler);
        }
    }

    @Override
    public Object b() {
        l2.q_2 initializer = (l2.q_2) this.target;
        Iterator<f2.t_2> it = initializer.b.M().iterator();
        // Every element of the list is passed with 1; an empty list makes no calls and the result
        // is always null.
        while (it.hasNext()) {
            initializer.c.a(it.next(), 1);
        }
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception is rethrown unchanged; the return
        // type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    // Kind 1 posts a request batch to the transport backend; any other kind resets the dropped-event metrics.
    @Override
    public Object apply(Object input) {
        // Checked exceptions from the connection or database escape apply unwrapped through
        // sneakyThrow.
        try {
            int kind = this.kind;
            Object target = this.target;
            switch (kind) {
                // Any kind other than 1 lands here: dropped rows are deleted before the upload
                // time is stamped.
                default:
                    m2.t_2 eventStore = (m2.t_2) target;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    c2.b_2 encoding = m2.t_2.A;
                    // Throws NullPointerException for a null target before any database work.
                    eventStore.getClass();
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.w.a()).execute();
                    return null;
                case 1:
                    d2.b_2 backend = (d2.b_2) target;
                    d2.b_2.a_2 request = (d2.b_2.a_2) input;
                    backend.getClass();
                    URL url = request.a;
                    String requestTag = j2.a_2.c("CctTransportBackend");
                    // Level 4 is Log.INFO.
                    if (Log.isLoggable(requestTag, 4)) {
                        Log.i(requestTag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is 30000 ms, which is 30 s; the read timeout comes from
                    // backend.g.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 are returned with their
                    // Location so the caller decides.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
                    // Matches the GZIPOutputStream below, so the body must never be written
                    // uncompressed.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream writes its trailer, so this block must finish before
                    // getResponseCode sends the request.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        A4.d_2 encoder = backend.a;
                        e2.n_2 requestBody = request.b;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        A4.e_2 encoderConfig = encoder.a;
                        A4.f_2 encoderContext = new A4.f_2(bufferedWriter, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                        encoderContext.h(requestBody);
                        encoderContext.j();
                        // The BufferedWriter is not a managed resource, so without this flush its
                        // buffered text never reaches the gzip stream.
                        encoderContext.b.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        j2.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new d2.b_2.b_3(500, null, 0L);
                    } catch (y4.b_2 | IOException e) {
                        j2.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new d2.b_2.b_3(400, null, 0L);
                    }
                    // An IOException from here on is not mapped to a status; it propagates to the
                    // caller.
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer statusCode = Integer.valueOf(responseCode);
                    String statusTag = j2.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", statusCode));
                    }
                    j2.a_2.a(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    j2.a_2.a(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new d2.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code, such as 303 or 308, is returned without a body.
                    if (responseCode != 200) {
                        return new d2.b_2.b_3(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        return new d2.b_2.b_3(responseCode, null, v_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream))).a);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
