/*
 * Adapts a Kotlin one-argument function to the LiveData Observer interface, so each value
 * delivered to onChanged is passed straight to the wrapped function. Equality and hashing are
 * delegated to that function, so two wrappers around equal functions compare equal.
 */
package com.elvorix.statusdownloader.activities;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

// Wraps a Kotlin function so that it can be registered as an observer
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        // Only objects that are both observers and function adapters can match. Comparing by
        // delegate lets a different adapter class wrapping the same function compare equal too.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            Function<?> otherFunction = ((FunctionAdapter) other).getFunctionDelegate();
            result = Intrinsics.areEqual(function, otherFunction);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate alone, matching equals, which compares only the delegate.
        return this.function.hashCode();
    }
}
