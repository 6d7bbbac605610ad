/*
 * Checks the value semantics of the generated log request and network info types, and the parsing
 * of the server's wait response. The request helper fixes every property except the ones a test
 * varies, so each inequality case differs from the baseline in exactly one field. The parse helper
 * feeds a JSON string through a buffered reader to the static parser, which has to skip unknown
 * fields of any nesting.
 */
package app.logging.request

import android.app.Application
import com.google.android.datatransport.cct.internal.ClientInfo
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType
import com.google.android.datatransport.cct.internal.QosTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogRequestTest {
    /**
     * Built once per test instance, so two request() calls share the same ClientInfo and compare
     * equal through it.
     */
    private val client = ClientInfo.builder().setClientType(ClientInfo.ClientType.ANDROID_FIREBASE).build()

    /**
     * Uptime is always 2, the source name is "app" and the events are empty. The defaults form the
     * baseline that each other request differs from in one argument.
     */
    private fun request(time: Long = 1, client: ClientInfo? = this.client, source: Int? = 7, tier: QosTier? = QosTier.DEFAULT) =
        AutoValue_LogRequest(time, 2, client, source, "app", emptyList(), tier)

    @Test
    fun valuesCompareByEveryProperty() {
        assertEquals(request(), request())
        assertEquals(request().hashCode(), request().hashCode())
        assertEquals(request(client = null, source = null, tier = null), request(client = null, source = null, tier = null))
        // Each pair is checked both ways round, so equals must be symmetric and not just true from
        // the baseline's side.
        for (other in listOf(request(time = 3), request(client = null), request(source = 8), request(tier = QosTier.NEVER))) {
            assertNotEquals(request(), other)
            assertNotEquals(other, request())
        }
        // The all-null case fixes the toString layout: nulls print as null and the empty event
        // list prints as [].
        assertEquals("LogRequest{requestTimeMs=1, requestUptimeMs=2, clientInfo=null, logSource=null, logSourceName=app, " +
            "logEvents=[], qosTier=null}", request(client = null, source = null, tier = null).toString())

        val info = AutoValue_NetworkConnectionInfo(NetworkType.MOBILE, MobileSubtype.LTE)
        // The builder-made instance must match the directly constructed one in equals, hashCode
        // and toString, in both directions.
        val served = NetworkConnectionInfo.builder().setNetworkType(NetworkType.MOBILE).setMobileSubtype(MobileSubtype.LTE).build()
        assertEquals(served, info)
        assertEquals(info, served)
        assertEquals(served.hashCode(), info.hashCode())
        assertEquals(served.toString(), info.toString())
        assertNotEquals(AutoValue_NetworkConnectionInfo(NetworkType.MOBILE, null), info)
        assertEquals(AutoValue_NetworkConnectionInfo(null, null), AutoValue_NetworkConnectionInfo(null, null))
    }

    private fun parse(json: String) = NextRequestWaitResponse.parseNextRequestWaitMillis(json.reader().buffered())

    @Test
    fun parsesTheWaitFromAStringOrANumber() {
        assertEquals(1500L, parse("""{"nextRequestWaitMillis":"1500"}""").nextRequestWaitMillis)
        // Unknown fields, including a nested object holding an array, are skipped before and after
        // the wanted one. A bare number is read the same way as the quoted "1500".
        assertEquals(AutoValue_NextRequestWaitResponse(42), parse("""{"skip":{"a":[1,{"b":2}]},"nextRequestWaitMillis":42,"x":"y"}"""))
        assertEquals("Response is missing nextRequestWaitMillis field.",
            assertThrows(IOException::class.java) { parse("""{"other":1}""") }.message)
    }
}
