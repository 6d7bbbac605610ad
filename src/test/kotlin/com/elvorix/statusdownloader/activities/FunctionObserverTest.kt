/*
 * Checks that two FunctionObserver wrappers of the same function count as one observer for
 * LiveData. Removing a fresh wrapper therefore stops delivery: "a" is recorded and "b" is not.
 */
package com.elvorix.statusdownloader.activities

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own application class out of this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FunctionObserverTest {
    @Test
    fun freshWrapperOfTheSameFunctionRemovesTheObserver() {
        val seen = mutableListOf<Any?>()
        val function = { value: Any? -> seen.add(value); Unit }
        val live = MutableLiveData<String>()
        live.observeForever(FunctionObserver(function))
        live.value = "a"
        live.removeObserver(FunctionObserver(function))
        live.value = "b"
        assertEquals(listOf<Any?>("a"), seen)
    }
}
