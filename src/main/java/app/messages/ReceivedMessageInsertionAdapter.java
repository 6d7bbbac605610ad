/*
 * Writes a MessageEntity into received_messages, binding its fields in column order. With OR
 * REPLACE, a row that clashes on a key or unique column is removed and the new one is stored in
 * its place.
 */
package app.messages;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReceivedMessageInsertionAdapter extends EntityInsertionAdapter<MessageEntity> {

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `received_messages` (`message_id`,`client_package`,`received_time`,`received_from`,`message_content`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        // nullif turns an id of 0 into NULL, so entities built with id 0 are inserted with a NULL
        // message_id rather than 0.
        statement.bindLong(1, entity.id);
        String clientPackage = entity.clientPackage;
        // clientPackage may be null and is bound as SQL NULL; senderName and content are non-null
        // because the MessageEntity constructor checks them.
        if (clientPackage == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, clientPackage);
        }
        statement.bindLong(3, entity.time);
        statement.bindString(4, entity.senderName);
        statement.bindString(5, entity.content);
    }

    public ReceivedMessageInsertionAdapter(RoomDatabase database) {
        super(database);
    }

}
