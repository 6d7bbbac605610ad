/*
 * Deletes one received_messages row per MessageEntity, matched on message_id only. Room's deletion
 * adapter binds each entity through bind and runs the statement, so the other fields play no part.
 */
package app.messages;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReceivedMessageDeleteByIdQuery extends EntityDeletionOrUpdateAdapter<MessageEntity> {

    @Override
    public final String createQuery() {
        return "DELETE FROM `received_messages` WHERE `message_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        statement.bindLong(1, entity.id);
    }

    public ReceivedMessageDeleteByIdQuery(RoomDatabase database) {
        super(database);
    }

}
