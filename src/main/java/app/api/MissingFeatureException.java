package app.api;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final N2.d_2 feature;

    public MissingFeatureException(N2.d_2 feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // Built on each call; a null feature prints as "null".
        return "Missing " + this.feature;
    }
}
