/*
 * Room shared statement that deletes all saved_statuses rows whose status_type equals the single
 * bound value; it is compiled once and reused.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByStatusTypeQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM saved_statuses WHERE status_type = ?";
    }

    public DeleteByStatusTypeQuery(RoomDatabase database) {
        super(database);
    }

}
