/*
 * Runnable that atomically adds one to a shared counter each time it runs.
 */
package app.measurement.tasks;

public final class CounterIncrementTask implements Runnable {
    @Override
    public final void run() {
        com.google.android.gms.internal.measurement.SharedCounter.count.incrementAndGet();
    }
}
