/*
 * Declares the status operations behind the view model. These cover loading statuses and saved
 * statuses by type, preparing one or many statuses for sharing, and copying statuses to or
 * deleting them from the saved folder. Each call returns its result directly instead of through a
 * callback.
 */
package app.statuses;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;

import model.BatchResult;
import model.StatusItem;
import model.StatusLoadResult;
import model.StatusType;

/**
 * Where the view model reads, saves, shares and deletes statuses (StatusRepository2 on the device).
 */
public interface StatusDataSource {

    /** The status prepared for sharing or reposting. */
    BatchResult save(StatusItem status);

    /** Several statuses prepared for sharing. */
    BatchResult saveAll(List<? extends StatusItem> statuses);

    /** Deletes one saved status. */
    Boolean delete(StatusItem status);

    StatusLoadResult loadSavedStatuses(StatusType statusType);

    StatusLoadResult loadStatuses(StatusType statusType);

    /** Deletes saved statuses; gives how many were deleted. */
    Integer deleteStatuses(List<? extends StatusItem> statuses);

    /** Copies a status into the saved folder; gives the copy's Uri, or null. */
    Uri saveToGallery(StatusItem file, String caption);

    /** Copies statuses into the saved folder; gives each saved status with its copy's Uri. */
    HashMap<StatusItem, Uri> saveAllToGallery(List<? extends StatusItem> files);
}
