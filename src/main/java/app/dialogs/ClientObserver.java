/*
 * Adapts ClientListUpdater to a LiveData Observer by passing each emitted value straight to it.
 * Equality and hashing both go through the wrapped function, so two observers around the same
 * updater count as equal.
 */
package app.dialogs;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class ClientObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    public ClientObserver(ClientListUpdater function) {
        this.function = function;
    }

    @Override
    public boolean equals(Object o) {
        // Only an object that is both an Observer and a function adapter can be equal, and only
        // when its delegate equals this one.
        if (o instanceof Observer && o instanceof FunctionAdapter) {
            Function<?> f = ((FunctionAdapter) o).getFunctionDelegate();
            return Intrinsics.areEqual(this.function, f);
        }
        return false;
    }

    @Override
    public Function1 getFunctionDelegate() {
        return function;
    }

    @Override
    public void onChanged(Object o) {
        function.invoke(o);
    }

    @Override
    public int hashCode() {
        return function.hashCode();
    }
}
