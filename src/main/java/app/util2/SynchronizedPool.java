/*
 * Object pool whose acquire and release run under one lock, so several threads can share it; the
 * pooling itself comes from SimplePool.
 */
package app.util2;

import androidx.core.util.Pools;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedPool<T> extends Pools.SimplePool<T> {

    public final Object lock;

    /**
     * The size limit is passed unchanged to SimplePool; this class adds only locking.
     */
    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        this.lock = new Object();
    }

    @Override
    public final boolean release(T instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        synchronized (this.lock) {
            // Returns false when the pool is full and the instance is not kept; a null instance is
            // rejected before the lock is taken.
            return super.release(instance);
        }
    }

    @Override
    public final T acquire() {
        synchronized (this.lock) {
            // Returns null when the pool holds nothing.
            return super.acquire();
        }
    }

}
