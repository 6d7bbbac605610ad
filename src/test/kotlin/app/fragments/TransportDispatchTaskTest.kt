/*
 * Robolectric tests of TransportDispatchTask built around different objects: a CctTransportBackend
 * that sends HTTP requests, an SQLiteEventStore, an AnalyticsDeferredProxy and a WorkInitializer.
 * A local HttpServer on a free port records each request's headers and unzipped body. It answers
 * according to the first path segment: a gzipped or plain JSON wait time, a redirect with the code
 * taken from the second segment, or 503. The tests check the request format, how codes and
 * failures turn into HttpResponse values, the reset of dropped-event metrics, breadcrumb handler
 * registration and the scheduling of every active context.
 */
package app.fragments

import android.app.Application
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.android.datatransport.cct.internal.LogRequest
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transport.CctTransportBackend
import transport.SQLiteEventStore
import transport.WorkInitializer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransportDispatchTaskTest {
    private val received = mutableListOf<Pair<Headers, String>>()
    /**
     * Port 0 lets the system choose a free port, read back later through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            received += ex.requestHeaders to GZIPInputStream(ex.requestBody).reader().readText()
            // A path such as /moved/307 splits into an empty first element, then moved and 307, so
            // path[1] picks the case and path[2] gives the code.
            val path = ex.requestURI.path.split('/')
            when (path[1]) {
                "gzip" -> {
                    ex.responseHeaders.add("Content-Encoding", "gzip")
                    ex.sendResponseHeaders(200, 0)
                    // The wait time is a JSON string here and a number in the plain case. Both
                    // must come out as a long in nextRequestMillis.
                    GZIPOutputStream(ex.responseBody).use { it.write("""{"nextRequestWaitMillis":"1500"}""".toByteArray()) }
                }
                "plain" -> ex.responseBody.use { ex.sendResponseHeaders(200, 0); it.write("""{"nextRequestWaitMillis":42}""".toByteArray()) }
                "moved" -> { ex.responseHeaders.add("Location", "http://example.com/v2"); ex.sendResponseHeaders(path[2].toInt(), -1) }
                else -> ex.sendResponseHeaders(503, -1)
            }
            ex.close()
        }
        start()
    }
    private val batch = BatchedLogRequest.create(listOf(LogRequest.builder().setRequestTimeMs(5).setRequestUptimeMs(6)
        .setSource("app").setLogEvents(emptyList()).build()))
    private val backend = CctTransportBackend(BatchedLogRequest.createDataEncoder(), 40000)

    @After
    fun stop() = server.stop(0)

    /**
     * Every call builds a new task and aims it at the running server's port.
     */
    private fun post(path: String, apiKey: String? = "key", backend: CctTransportBackend = this.backend) =
        TransportDispatchTask(1, backend).apply(CctTransportBackend.HttpRequest(
            URL("http://127.0.0.1:${server.address.port}$path"), batch, apiKey)) as CctTransportBackend.HttpResponse

    @Test
    fun postsTheBatchAsGzippedJsonWithTheApiKey() {
        val response = post("/gzip")
        // A 200 carries no redirect, and the string 1500 is read as a wait of 1500 ms.
        assertEquals(listOf<Any?>(200, null, 1500L), listOf(response.code, response.redirectUrl, response.nextRequestMillis))
        val (headers, body) = received.single()
        // The batch is encoded as JSON with its logSourceName and an empty logEvent list.
        assertEquals("""{"logRequest":[{"requestTimeMs":5,"requestUptimeMs":6,"logSourceName":"app","logEvent":[]}]}""", body)
        assertEquals(listOf("gzip", "application/json", "gzip", "key", "datatransport/3.3.0 android/"),
            listOf("Content-Encoding", "Content-Type", "Accept-Encoding", "X-Goog-Api-Key", "User-Agent").map(headers::getFirst))

        assertEquals(42L, post("/plain", apiKey = null).nextRequestMillis)
        // With a null api key the header is left out altogether, checked on the second recorded
        // request.
        assertTrue("X-Goog-Api-Key" !in received[1].first)
    }

    @Test
    fun mapsRedirectsOtherCodesAndFailures() {
        for (code in listOf(301, 302, 307)) {
            val response = post("/moved/$code")
            // Each redirect code returns the Location header as redirectUrl, with a wait of 0.
            assertEquals(listOf(code, URL("http://example.com/v2"), 0L), listOf(response.code, response.redirectUrl, response.nextRequestMillis))
        }
        assertEquals(listOf<Any?>(503, null), post("/other").let { listOf(it.code, it.redirectUrl) })

        // A bare JSON encoder that cannot encode the batch ends in code 400.
        val unencodable = post("/plain", backend = CctTransportBackend(JsonDataEncoderBuilder().build(), 40000))
        assertEquals(400, unencodable.code)
        // Only four requests reached the server, the three redirects and the 503, so the failed
        // encoding sent nothing.
        assertEquals(4, received.size)

        // Binding a socket and closing it yields a port nothing listens on, so the connection is
        // refused.
        val closedPort = ServerSocket(0, 1, server.address.address).use { it.localPort }
        val unreachable = TransportDispatchTask(1, backend).apply(CctTransportBackend.HttpRequest(
            URL("http://127.0.0.1:$closedPort/"), batch, null)) as CctTransportBackend.HttpResponse
        // A connection failure becomes code 500, with no redirect and no wait.
        assertEquals(listOf<Any?>(500, null, 0L), listOf(unreachable.code, unreachable.redirectUrl, unreachable.nextRequestMillis))
    }

    @Test
    fun resetsTheDroppedEventMetricsWithTheStoreClock() {
        val db = SQLiteDatabase.create(null)
        // Only the two tables and the columns the reset touches are created, in an in-memory
        // database.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT)")
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 3), ('b', 2, 4)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (10)")

        // The store's clock lambda supplies the value written as the last upload time, and the
        // dropped counts are deleted.
        assertNull(TransportDispatchTask(2, SQLiteEventStore { 1234567L }).apply(db))
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
        assertEquals(1234567L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
    }

    @Test
    fun keepsHandlersWhileBreadcrumbsAreDisabledAndSchedulesEveryContext() {
        val handler = BreadcrumbHandler {}
        // With breadcrumbs disabled, the handler is kept in the proxy's own list.
        val disabled = AnalyticsDeferredProxy(DisabledBreadcrumbSource())
        TransportDispatchTask(3, disabled).registerBreadcrumbHandler(handler)
        assertEquals(listOf(handler), disabled.breadcrumbHandlerList)
        val registered = mutableListOf<BreadcrumbHandler>()
        // An enabled source takes the handler directly, and the proxy keeps none.
        val enabled = AnalyticsDeferredProxy { registered += it }
        TransportDispatchTask(3, enabled).registerBreadcrumbHandler(handler)
        assertEquals(listOf(handler), registered)
        assertTrue(enabled.breadcrumbHandlerList.isEmpty())

        val contexts = listOf("cct", "log").map { TransportContext.builder().setBackendName(it).build() }
        // The proxy store answers loadActiveContexts with both contexts and returns null for any
        // other call.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventStore::class.java)) { _, method, _ ->
            contexts.takeIf { method.name == "loadActiveContexts" } } as EventStore
        val scheduled = mutableListOf<Any>()
        val scheduler = object : WorkScheduler {
            override fun schedule(context: TransportContext, attempt: Int) { scheduled += context to attempt }
            // This overload records only force, so any call to it would show up as a Boolean in
            // scheduled.
            override fun schedule(context: TransportContext, attempt: Int, force: Boolean) { scheduled += force }
        }
        assertNull(TransportDispatchTask(4, WorkInitializer(store, scheduler)).execute())
        // Each active context is scheduled once, through the two-argument overload, with attempt
        // 1.
        assertEquals(contexts.map { it to 1 }, scheduled)
    }
}
