/*
 * Room shared statement that empties received_messages; it has no placeholders, so nothing is
 * bound before it runs.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReceivedMessageDeleteAllQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM received_messages";
    }

    public ReceivedMessageDeleteAllQuery(RoomDatabase database) {
        super(database);
    }

}
