package app.messages;

import E0.t_2;
import E0.v_2;
import E0.x_2;

import I0.f_2;

import model.StatusType;

import L5.k_2;

import android.database.Cursor;
import android.net.Uri;

import app.report.Converters;

public final class SavedStatusDaoImpl implements SavedStatusDao {

    public final E0.d_2 insertAdapter;
    public final DeleteBySaveNameQuery deleteBySaveNameAdapter;
    public final Converters typeConverter;
    public final t_2 database;

    public SavedStatusDaoImpl(t_2 database) {
        this.typeConverter = new Converters(0);
        this.database = database;
        this.insertAdapter = new E0.d_2(database) {
            @Override
            public final String b() {
                // OR ABORT makes a conflicting row fail the insert rather than replace it; an id
                // of 0 is bound as NULL through nullif.
                return "INSERT OR ABORT INTO `saved_statuses` (`status_id`,`status_type`,`original_name`,`original_uri`,`original_date_modified`,`original_size`,`original_client`,`save_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(f_2 statement, Object entity) {
                SavedStatus value = (SavedStatus) entity;
                statement.X(1, value.statusId);
                SavedStatusDaoImpl.this.typeConverter.getClass();
                StatusType statusType = value.statusType;
                k_2.f(statusType, "statusType");
                // The status type is stored by enum name, so renaming a constant leaves existing
                // rows with the old name.
                statement.q0(statusType.name(), 2);
                String originalName = value.originalName;
                if (originalName == null) {
                    statement.B(3);
                } else {
                    statement.q0(originalName, 3);
                }
                SavedStatusDaoImpl.this.typeConverter.getClass();
                Uri originalUri = value.originalUri;
                k_2.f(originalUri, "uri");
                // The URI is stored as its string form; exists() compares against that same form.
                String uriString = originalUri.toString();
                k_2.e(uriString, "toString(...)");
                statement.q0(uriString, 4);
                statement.X(5, value.originalDateModified);
                statement.X(6, value.originalSize);
                String originalClient = value.originalClient;
                if (originalClient == null) {
                    statement.B(7);
                } else {
                    statement.q0(originalClient, 7);
                }
                statement.q0(value.saveName, 8);
            }
        };
        this.deleteBySaveNameAdapter = new DeleteBySaveNameQuery(database);
        new DeleteByStatusTypeQuery(database);
    }

    public final void deleteBySaveName(String saveName) {
        t_2 databaseAndroid = this.database;
        databaseAndroid.b();
        x_2 sharedPool = this.deleteBySaveNameAdapter;
        // The statement is borrowed from the shared adapter and is handed back in the outer
        // finally.
        f_2 statement = sharedPool.a();
        statement.q0(saveName, 1);
        try {
            databaseAndroid.c();
            try {
                statement.u();
                // The inner finally runs even when execution throws; the outer one hands the
                // statement back whatever happens.
                databaseAndroid.m();
            } finally {
                databaseAndroid.j();
            }
        } finally {
            sharedPool.c(statement);
        }
    }

    public final long insert(SavedStatus status) {
        t_2 databaseAndroid = this.database;
        databaseAndroid.b();
        databaseAndroid.c();
        long rowId;
        try {
            E0.d_2 sharedPool = this.insertAdapter;
            f_2 statement = sharedPool.a();
            try {
                sharedPool.d(statement, status);
                rowId = statement.z0();
            } finally {
                // The statement is handed back before the outer steps run, even if binding throws.
                sharedPool.c(statement);
            }
            databaseAndroid.m();
        } finally {
            databaseAndroid.j();
        }
        return rowId;
    }

    public final boolean exists(Uri uri, String saveName) {
        // Either column matching is enough, so a row with the same URI but another save name still
        // counts.
        v_2 localStatement = v_2.i("SELECT EXISTS(SELECT * FROM saved_statuses WHERE original_uri = ? OR save_name = ?)", 2);
        this.typeConverter.getClass();
        String uriString = uri.toString();
        k_2.e(uriString, "toString(...)");
        localStatement.q0(uriString, 1);
        localStatement.q0(saveName, 2);
        t_2 databaseAndroid = this.database;
        databaseAndroid.b();
        Cursor cursorCompat = databaseAndroid.l(localStatement, null);
        try {
            // An empty cursor yields false.
            if (cursorCompat.moveToFirst()) {
                int e = cursorCompat.getInt(0);
                return e != 0;
            }
            return false;
        } finally {
            // The cursor and the query are released even when reading throws.
            cursorCompat.close();
            localStatement.n();
        }
    }

}
