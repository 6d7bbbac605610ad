package app.ui2;

import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.z_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands each value set on it to an observer at most once.
 */
public final class SingleLiveEvent<T> extends I_2<T> {

    /**
     * Set on every set or post and cleared by the first observer that takes the value.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public static final class ObserverWrapper extends L5.l_2 implements K5.l_2 {

        public final SingleLiveEvent event;
        public final J_2 observer;

        public ObserverWrapper(SingleLiveEvent event, J_2 observer) {
            super(1);
            this.event = event;
            this.observer = observer;
        }

        @Override
        public final Object j(Object obj) {
            // Check and clear happen atomically, so with several observers only the first to run
            // gets each value.
            if (this.event.pending.compareAndSet(true, false)) {
                this.observer.b(obj);
            }
            return z5.k_2.a;
        }
    }

    public static final class ForwardingObserver implements J_2, L5.g_2 {

        public final K5.l_2 function;

        public ForwardingObserver(ObserverWrapper observerWrapper) {
            this.function = observerWrapper;
        }

        @Override
        public final K5.l_2 a() {
            return this.function;
        }

        /**
         * Equality and hash go by the wrapped function, so two forwarders around the same wrapper
         * compare equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if ((obj instanceof J_2) && (obj instanceof L5.g_2)) {
                return L5.k_2.a(this.function, ((L5.g_2) obj).a());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.function.hashCode();
        }

        @Override
        public final void b(Object obj) {
            this.function.j(obj);
        }
    }

    @Override
    public final void e(z_2 owner, J_2<? super T> observer) {
        L5.k_2.f(owner, "owner");
        // Each registration gets its own wrapper, so every observer takes part in the same pending
        // check.
        ObserverWrapper observerWrapper = new ObserverWrapper(this, observer);
        super.e(owner, new ForwardingObserver(observerWrapper));
    }

    @Override
    public final void i(T obj) {
        // pending must be set before super runs, or the delivery it triggers would find the flag
        // clear and drop the value.
        this.pending.set(true);
        super.i(obj);
    }

    @Override
    public final void j(T obj) {
        this.pending.set(true);
        super.j(obj);
    }
}
