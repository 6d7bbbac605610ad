package app.messages;

import E0.t_2;

public final class ReceivedMessageDeleteByIdQuery extends E0.d_2 {

    @Override
    public final String b() {
        // Removes at most the rows matching the id bound at index 1.
        return "DELETE FROM `received_messages` WHERE `message_id` = ?";
    }

    public ReceivedMessageDeleteByIdQuery(t_2 database) {
        super(database, 0);
    }

}
