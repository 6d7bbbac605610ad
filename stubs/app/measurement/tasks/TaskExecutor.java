/*
 * Runs every job on one daemon thread, unlike the library's worker, which has a second thread for
 * network jobs.
 */
package app.measurement.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/** A stand-in for the measurement library's worker: one thread that runs the queued jobs in order. */
public final class TaskExecutor extends InitializableBaseComponent {
    private volatile Thread worker;
    private ExecutorService executor;

    public TaskExecutor(AppMeasurementRoot root) {
        super(root);
    }

    @Override
    public boolean onInitialize() {
        executor = Executors.newSingleThreadExecutor(job -> {
            Thread thread = new Thread(job, "Measurement Worker");
            thread.setDaemon(true);
            worker = thread;
            return thread;
        });
        return false;
    }

    @Override
    public void assertThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public <T> FutureTask<T> submit(Callable<T> job) {
        FutureTask<T> task = new FutureTask<>(job);
        executor.execute(task);
        return task;
    }
}
