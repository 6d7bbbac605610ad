/*
 * A LiveData that delivers each set or posted value to observers at most once. setValue and
 * postValue raise a shared pending flag. Each observer is wrapped so that on a change it tries to
 * clear that flag atomically and forwards the value only if it was the one that cleared it.
 * Because the flag is shared, only the first observer notified receives a given value. An observer
 * that attaches later does not get an already consumed value again.
 */
package app.ui2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands each value set on it to an observer at most once.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * One flag for all observers; it is true from a set or post until the first delivery.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Per-observer gate placed in front of the caller's Observer.
     */
    public static final class ObserverWrapper extends Lambda implements Function1 {

        public final SingleLiveEvent event;
        public final Observer observer;

        public ObserverWrapper(SingleLiveEvent event, Observer observer) {
            super(1);
            this.event = event;
            this.observer = observer;
        }

        @Override
        public final Object invoke(Object value) {
            // compareAndSet lets exactly one notification win per value, even across threads. With
            // two observers, the first sees true, flips it to false and forwards the value, while
            // the second sees false and drops it.
            if (this.event.pending.compareAndSet(true, false)) {
                this.observer.onChanged(value);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * This observer is the one registered with the base LiveData. equals and hashCode both come
     * from the wrapped function, so two ForwardingObservers around the same ObserverWrapper
     * compare equal.
     */
    public static final class ForwardingObserver implements Observer, FunctionAdapter {

        public final Function1 function;

        public ForwardingObserver(ObserverWrapper observerWrapper) {
            this.function = observerWrapper;
        }

        @Override
        public final Function getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final boolean equals(Object other) {
            if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
                return Intrinsics.areEqual(this.function, ((FunctionAdapter) other).getFunctionDelegate());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }

        @Override
        public final void onChanged(Object value) {
            this.function.invoke(value);
        }
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        ObserverWrapper observerWrapper = new ObserverWrapper(this, observer);
        // Each call builds a new wrapper, so the base class stores the ForwardingObserver, not the
        // caller's observer.
        super.observe(owner, new ForwardingObserver(observerWrapper));
    }

    @Override
    public final void postValue(T value) {
        // The flag is raised before the base call, so it is already true when dispatch happens.
        // Posted values are delivered later on the main thread.
        this.pending.set(true);
        super.postValue(value);
    }

    @Override
    public final void setValue(T value) {
        this.pending.set(true);
        super.setValue(value);
    }
}
