/*
 * Contract for saving state into a Bundle and restoring it from a Parcelable.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcelable;

public interface StateHolder {
    Bundle getSavedState();
    void restoreState(Parcelable state);
}
