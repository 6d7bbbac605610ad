/*
 * Holds the file filters and orderings of the status lists. One type test is reused by two
 * subclasses that add nothing to it, and two comparators sort newest first by dateModified.
 */
package app.statuses;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

import app.ui2.FileFilterKt;
import model.SavedStatus;
import model.StatusItem;
import model.StatusType;

/** Files of a status type in the saved folder: plain files with the type's extension, hidden ones left out. */
class StatusFileFilter implements FileFilter {
    final StatusType statusType;

    StatusFileFilter(StatusType statusType) {
        this.statusType = statusType;
    }

    @Override
    public boolean accept(File file) {
        // Directories are rejected before the name test, so a folder named a.jpg is skipped.
        return file.isFile() && FileFilterKt.matchesFilter(statusType, file.getName());
    }
}

/** The same test for the files of a client's .Statuses folder. */
class StatusFileFilterAlt extends StatusFileFilter {
    StatusFileFilterAlt(StatusType statusType) {
        super(statusType);
    }
}

/** The same test for the files that the media scanner is given. */
class MediaFileFilter extends StatusFileFilter {
    MediaFileFilter(StatusType statusType) {
        super(statusType);
    }
}

/** Newest status first. */
class StatusComparator implements Comparator<StatusItem> {
    @Override
    public int compare(StatusItem a, StatusItem b) {
        // Passing b before a reverses the order, so a status modified at 200 sorts before one
        // modified at 100; Long.compare also avoids the overflow a subtraction could give.
        return Long.compare(b.dateModified, a.dateModified);
    }
}

/** Newest saved status first. */
class SavedStatusComparator implements Comparator<SavedStatus> {
    @Override
    public int compare(SavedStatus a, SavedStatus b) {
        return Long.compare(b.dateModified, a.dateModified);
    }
}
