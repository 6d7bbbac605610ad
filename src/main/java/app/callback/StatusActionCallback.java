/*
 * Declares the four actions of the status options sheet; each receives the status that the sheet
 * shows.
 */
package app.callback;

import model.StatusItem;

/** Receives the taps of the status options sheet. */
public interface StatusActionCallback {
    void onSave(StatusItem status);

    void onDelete(StatusItem status);

    void onOptionSelected(StatusItem status);

    void onThumbnailClicked(StatusItem status);
}
