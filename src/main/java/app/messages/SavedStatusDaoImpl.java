/*
 * Room-backed storage for saved statuses, with one insertion adapter and one shared delete
 * statement built in the constructor against the same database. Each write runs in its own
 * transaction, which commits only if setTransactionSuccessful is reached. The read borrows a
 * pooled query that is released in finally. Status types are stored by enum name and URIs by their
 * string form, and exists compares against that same string form.
 */
package app.messages;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.StatusType;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.net.Uri;

import app.report.Converters;

public final class SavedStatusDaoImpl implements SavedStatusDao {

    public final EntityInsertionAdapter<SavedStatus> insertAdapter;
    public final DeleteBySaveNameQuery deleteBySaveNameQuery;
    public final Converters typeConverter;
    public final RoomDatabase database;

    public SavedStatusDaoImpl(RoomDatabase database) {
        this.typeConverter = new Converters();
        this.database = database;
        // OR ABORT makes a constraint clash fail the insert and throw, instead of replacing the
        // existing row; bind fills the eight placeholders in column order.
        this.insertAdapter = new EntityInsertionAdapter<SavedStatus>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `saved_statuses` (`status_id`,`status_type`,`original_name`,`original_uri`,`original_date_modified`,`original_size`,`original_client`,`save_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, SavedStatus entity) {
                // statusId is 0 for every SavedStatus built by its constructor, and nullif turns
                // that 0 into NULL.
                statement.bindLong(1, entity.statusId);
                SavedStatusDaoImpl.this.typeConverter.getClass();
                StatusType statusType = entity.statusType;
                Intrinsics.checkNotNullParameter(statusType, "statusType");
                // The type is stored as the constant's name, so renaming a StatusType constant
                // changes the text written for it.
                statement.bindString(2, statusType.name());
                String originalName = entity.originalName;
                if (originalName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, originalName);
                }
                SavedStatusDaoImpl.this.typeConverter.getClass();
                Uri originalUri = entity.originalUri;
                Intrinsics.checkNotNullParameter(originalUri, "uri");
                // The URI is stored as its full string; exists builds the same string, so both
                // places must keep converting the same way for matches to be found.
                String uriString = originalUri.toString();
                Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
                statement.bindString(4, uriString);
                statement.bindLong(5, entity.originalDateModified);
                statement.bindLong(6, entity.originalSize);
                String originalClient = entity.originalClient;
                if (originalClient == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, originalClient);
                }
                statement.bindString(8, entity.saveName);
            }
        };
        this.deleteBySaveNameQuery = new DeleteBySaveNameQuery(database);
        new DeleteByStatusTypeQuery(database);
    }

    public final void deleteBySaveName(String saveName) {
        RoomDatabase db = this.database;
        // Room rejects this blocking call inside a suspending transaction, so the check runs
        // before the statement is taken.
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteBySaveNameQuery;
        // The statement is borrowed from the shared query and is handed back in the outer
        // finally.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, saveName);
        try {
            db.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
                // delete back; deleting zero rows is not an error.
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }

    public final long insert(SavedStatus status) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; a constraint error skips
        // setTransactionSuccessful, so endTransaction rolls back and the exception reaches the
        // caller.
        db.beginTransaction();
        long rowId;
        try {
            // Binds, runs and hands back the shared statement, even if binding throws.
            rowId = this.insertAdapter.insertAndReturnId(status);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    public final boolean exists(Uri uri, String saveName) {
        // Because of OR, a clash on either column counts: a row saved as "a.jpg" from another URI
        // still makes exists(uri, "a.jpg") true. The 2 is the number of bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM saved_statuses WHERE original_uri = ? OR save_name = ?)", 2);
        this.typeConverter.getClass();
        String uriString = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
        query.bindString(1, uriString);
        query.bindString(2, saveName);
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // Passing null runs the query without a cancellation signal.
        Cursor cursor = db.query(query, null);
        try {
            // SELECT EXISTS yields one row holding 0 or 1; the false branch covers only an empty
            // cursor.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) != 0;
            }
            return false;
        } finally {
            // Closing the cursor and releasing the query give both back even when reading throws;
            // the released query returns to Room's shared pool and must not be used afterwards.
            cursor.close();
            query.release();
        }
    }

}
