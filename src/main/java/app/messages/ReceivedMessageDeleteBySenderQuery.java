package app.messages;

import E0.t_2;
import E0.x_2;

public final class ReceivedMessageDeleteBySenderQuery extends x_2 {

    @Override
    public final String b() {
        // Removes every message whose received_from equals the bound sender name.
        return "DELETE FROM received_messages WHERE received_from = ?";
    }

    public ReceivedMessageDeleteBySenderQuery(t_2 database) {
        super(database);
    }

}
