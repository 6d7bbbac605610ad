/*
 * Base for a property holder: the value lives in a public field, and subclasses decide in setValue
 * how an assignment through a Kotlin property changes it.
 */
package app.observable;

import kotlin.reflect.KProperty;

import java.io.Serializable;

public abstract class ObservableProperty<V> {

    public V value;

    public ObservableProperty(Serializable value) {
        // Unchecked cast: a value that is not a V fails only later, where it is read as V.
        this.value = (V) value;
    }

    @Override
    public final String toString() {
        return "ObservableProperty(value=" + value + ")";
    }

    public abstract void setValue(Object thisRef, KProperty<?> property, V value);

}
