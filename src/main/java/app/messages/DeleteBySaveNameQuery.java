/*
 * Room shared statement that removes every saved_statuses row whose save_name equals its single
 * bound argument; it is compiled once and reused.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySaveNameQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM saved_statuses WHERE save_name = ?";
    }

    public DeleteBySaveNameQuery(RoomDatabase database) {
        super(database);
    }

}
