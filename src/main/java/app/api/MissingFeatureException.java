/*
 * Unchecked error that names a required package feature; its message is "Missing " plus the
 * feature's string form.
 */
package app.api;

import app.parcel.PackageVersion;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final PackageVersion feature;

    public MissingFeatureException(PackageVersion feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.feature;
    }
}
