package app.messages;

import E0.t_2;
import E0.x_2;

public final class DeleteBySaveNameQuery extends x_2 {

    @Override
    public final String b() {
        return "DELETE FROM saved_statuses WHERE save_name = ?";
    }

    public DeleteBySaveNameQuery(t_2 database) {
        super(database);
    }

}
