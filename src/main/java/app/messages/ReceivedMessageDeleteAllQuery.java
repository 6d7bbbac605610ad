package app.messages;

import E0.t_2;
import E0.x_2;

public final class ReceivedMessageDeleteAllQuery extends x_2 {

    @Override
    public final String b() {
        // With no WHERE clause this clears the whole table.
        return "DELETE FROM received_messages";
    }

    public ReceivedMessageDeleteAllQuery(t_2 database) {
        super(database);
    }

}
