/*
 * Checks that a subclass writing the held value in setValue is reflected by toString, which prints
 * that value; shown only supplies the property reference passed in.
 */
package app.observable

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.reflect.KProperty

class ObservablePropertyTest {
    var shown = 0

    @Test
    fun setValueIsSeenByToString() {
        val property = object : ObservableProperty<Int>(1) {
            override fun setValue(thisRef: Any?, property: KProperty<*>?, value: Int?) {
                this.value = value
            }
        }
        assertEquals("ObservableProperty(value=1)", property.toString())
        property.setValue(this, ::shown, 5)
        assertEquals("ObservableProperty(value=5)", property.toString())
    }
}
