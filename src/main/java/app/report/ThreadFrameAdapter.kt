/*
 * Gathers several unrelated callbacks in one class with no fields: a lock-timeout handler, a
 * factory for the UI executor, a JSON reader for one thread entry of a report, a listener that
 * switches night mode, and static helpers. Because nothing is shared, the methods can be called
 * independently and in any order. The JSON path reads the keys of one open object into local
 * variables, and only a complete set of name, importance and frames yields a ReportThread.
 */
package app.report

import android.util.JsonReader
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import app.ui2.PreferencesKt
import app.status.viewmodel.StringConcat
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.UiExecutor
import persistence.LockingStore
import platform.PlatformServiceFactory
import reportmodel.ReportThread
import reportparser.ReportJsonParser
import services.ServiceFactory
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.ServiceConfigurationError

class ThreadFrameAdapter : Preference.OnPreferenceChangeListener, LockingStore.Operation, ReportJsonParser.ObjectParser, ComponentFactory<Any?> {

    /**
     * Always throws, never returns. The input must be the Throwable that ended the lock wait, and
     * it becomes the cause of the SynchronizationException; input of any other type fails the cast
     * with ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        val throwable = input as Throwable
        throw SynchronizationException("Timed out while trying to acquire the lock.", throwable)
    }

    override fun create(container: ComponentContainer?): Any? {
        // The container is never consulted; every call returns the same shared executor instance.
        return UiExecutor.INSTANCE
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        // Keys may arrive in any order, unknown keys are skipped, and a repeated key overwrites
        // the earlier value.
        reader.beginObject()
        var name: String? = null
        // bit 1 records that "importance" was read
        var setFlags = 0
        var importance = 0
        var frames: List<Any?>? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "frames" -> {
                    val frameList = ArrayList<Any?>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        frameList.add(ReportJsonParser.readFrame(reader))
                    }
                    reader.endArray()
                    frames = Collections.unmodifiableList(frameList)
                    if (frames == null) {
                        throw NullPointerException("Null frames")
                    }
                }
                "name" -> {
                    name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }
                "importance" -> {
                    importance = reader.nextInt()
                    setFlags = setFlags or 1
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The flag, not the value, shows that importance was present, because 0 is both a valid
        // importance and the default.
        if (setFlags == 1 && name != null && frames != null) {
            return ReportThread(name, importance, frames)
        }
        // Missing names are appended in the order name, importance, frames, each preceded by a
        // space; an object holding only name produces " importance frames".
        val sb = StringBuilder()
        if (name == null) {
            sb.append(" name")
        }
        if ((setFlags and 1) == 0) {
            sb.append(" importance")
        }
        if (frames == null) {
            sb.append(" frames")
        }
        throw IllegalStateException(StringConcat.concat("Missing required properties:", sb))
    }

    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        // The new value must be a String. Returning true lets the preference keep the new value.
        AppCompatDelegate.setDefaultNightMode(PreferencesKt.parseNightMode(value as String))
        return true
    }

    companion object {
        @JvmStatic
        fun loadProviders(): Iterator<ServiceFactory> {
            try {
                // Exactly one provider is offered. A failure while constructing it is rethrown as
                // ServiceConfigurationError with the same message and cause.
                return Arrays.asList<ServiceFactory>(PlatformServiceFactory()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        // Maps 1 to 1 and 2 to -1; any other value throws.
        @JvmStatic
        fun toSign(code: Int): Int {
            when (code) {
                1 -> {
                    return 1
                }
                2 -> {
                    return -1
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }
}
