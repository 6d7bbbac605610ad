package app.messages;

import E0.t_2;
import I0.f_2;

public final class ReceivedMessageInsertionAdapter extends E0.d_2 {

    @Override
    public final String b() {
        // nullif binds an id of 0 as NULL, so new entities do not all insert with id 0; REPLACE
        // overwrites a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `received_messages` (`message_id`,`client_package`,`received_time`,`received_from`,`message_content`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object value) {
        MessageEntity entity = (MessageEntity) value;
        // Parameter indexes are 1-based and follow the column order in the SQL above.
        statement.X(1, entity.id);
        String clientPackage = entity.clientPackage;
        // Only the client package may be null and is bound as SQL NULL; the other strings are
        // bound directly.
        if (clientPackage == null) {
            statement.B(2);
        } else {
            statement.q0(clientPackage, 2);
        }
        statement.X(3, entity.time);
        statement.q0(entity.senderName, 4);
        statement.q0(entity.content, 5);
    }

    public ReceivedMessageInsertionAdapter(t_2 database) {
        super(database, 0);
    }

}
