/*
 * Plain unit tests, without Robolectric, for MultiCallback wrapping three different objects. then
 * completes a TaskCompletionSource from a finished task at most once; it passes a failure on but
 * not a cancellation. execute on an Uploader resets the client metrics of its store. handle puts
 * an auth provider into a FirebaseAuthCredentialsProvider, reports the user and registers a token
 * listener. The store and the auth provider here only record the calls they receive.
 */
package app.fragments

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.internal.IdTokenListener
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.auth.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import transport.Uploader
import java.lang.reflect.Proxy

class MultiCallbackTest {
    @Test
    fun thenCompletesTheSourceOnceFromAFinishedTask() {
        val first = TaskCompletionSource<Any>()
        MultiCallback(first).then(Tasks.forResult("won"))
        // A second completion of the same source is dropped, so the task keeps the first value.
        MultiCallback(first).then(Tasks.forException<Any>(IllegalStateException("late")))
        assertEquals("won", first.task.result)

        val failure = IllegalStateException("failed")
        val failed = TaskCompletionSource<Any>()
        // then returns null here, and the source fails with the very same exception object.
        assertNull(MultiCallback(failed).then(Tasks.forException<Any>(failure)))
        assertSame(failure, failed.task.exception)

        val cancelled = TaskCompletionSource<Any>()
        MultiCallback(cancelled).then(Tasks.forCanceled<Any>())
        // A cancelled input leaves the source incomplete instead of cancelling it.
        assertFalse(cancelled.task.isComplete)
    }

    @Test
    fun executeResetsTheUploadersClientMetrics() {
        val calls = mutableListOf<String>()
        // A dynamic proxy implements the whole store interface, records each method name and
        // returns null. Any call other than resetClientMetrics would therefore show up in calls.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientHealthMetricsStore::class.java)) { _, method, _ ->
            calls += method.name; null } as ClientHealthMetricsStore
        assertNull(MultiCallback(Uploader(store)).execute())
        assertEquals(listOf("resetClientMetrics"), calls)
    }

    @Test
    fun handleTakesTheAuthProviderTellsTheUserAndListensForTokens() {
        val listeners = mutableListOf<IdTokenListener>()
        val auth = object : InternalAuthProvider {
            override fun getUid() = "u1"
            override fun addIdTokenListener(listener: IdTokenListener) { listeners += listener }
            override fun removeIdTokenListener(listener: IdTokenListener) { listeners -= listener }
            override fun getAccessToken(forceRefresh: Boolean) = Tasks.forException<GetTokenResult>(IllegalStateException())
        }
        val users = mutableListOf<User>()
        val credentials = FirebaseAuthCredentialsProvider().apply { changeListener = com.google.firebase.firestore.util.Listener { users += it } }
        MultiCallback(credentials).handle { auth }
        assertSame(auth, credentials.internalAuthProvider)
        // One token change is counted, and the change listener gets a User built from the
        // provider's uid.
        assertEquals(1, credentials.tokenCounter)
        assertEquals(listOf(User("u1")), users)
        // The credentials' own idTokenListener is the only listener added to the provider.
        assertEquals(listOf(credentials.idTokenListener), listeners)
    }
}
