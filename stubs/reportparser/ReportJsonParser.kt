// Stand-in for Crashlytics' crash report JSON reader (no registry serves Crashlytics): the parser
// interface that ThreadFrameAdapter implements, and the reader of one stack frame of a thread.
package reportparser

import android.util.JsonReader
import java.io.IOException

object ReportJsonParser {

    interface ObjectParser {
        @Throws(IOException::class)
        fun read(reader: JsonReader): Any?
    }

    data class Frame(val pc: Long, val symbol: String?, val file: String?, val offset: Long, val importance: Int)

    @JvmStatic
    @Throws(IOException::class)
    fun readFrame(reader: JsonReader): Frame {
        var pc = 0L
        var symbol: String? = null
        var file: String? = null
        var offset = 0L
        var importance = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "pc" -> pc = reader.nextLong()
                "symbol" -> symbol = reader.nextString()
                "file" -> file = reader.nextString()
                "offset" -> offset = reader.nextLong()
                "importance" -> importance = reader.nextInt()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        /**
         * Missing keys fall back to 0 or null in this stub, while Crashlytics' frame builder
         * throws when pc, symbol, offset or importance is missing.
         */
        return Frame(pc, symbol, file, offset, importance)
    }
}
