package app.report;

/**
 * Room's type converters of saved_statuses: a StatusType is stored by its name and a Uri by its
 * string form. SavedStatusDaoImpl does both conversions inline.
 */
public final class Converters {
}
