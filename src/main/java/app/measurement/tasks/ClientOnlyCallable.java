/*
 * A Callable that starts the measurement app, checks the client store component and asserts its
 * thread, and then throws IllegalStateException, so call never returns bytes.
 */
package app.measurement.tasks;

import java.util.concurrent.Callable;

public final class ClientOnlyCallable implements Callable<byte[]> {
    public final MeasurementServiceImpl holder;

    public ClientOnlyCallable(MeasurementServiceImpl holder, EventParcel event, String packageName) {
        this.holder = holder;
    }

    @Override
    public final byte[] call() {
        MeasurementServiceImpl holder = this.holder;
        holder.app.ensureStarted();
        ClientStore store = holder.app.clientStore;
        AppMeasurementImpl.checkComponent(store);
        store.assertThread();
        ((AppMeasurementRoot) store.root).getClass();
        // Every call ends here unless an earlier step throws first.
        throw new IllegalStateException("Unexpected call on client side");
    }
}
