/*
 * Room shared statement that deletes every received_messages row whose received_from equals the
 * bound sender name.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReceivedMessageDeleteBySenderQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM received_messages WHERE received_from = ?";
    }

    public ReceivedMessageDeleteBySenderQuery(RoomDatabase database) {
        super(database);
    }

}
