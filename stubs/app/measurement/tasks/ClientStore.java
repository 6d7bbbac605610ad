package app.measurement.tasks;

/** A stand-in for the measurement library's client-side store component; it holds nothing of its own. */
public final class ClientStore extends InitializableBaseComponent {
    public ClientStore(AppMeasurementRoot root) {
        super(root);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }
}
