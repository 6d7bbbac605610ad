/*
 * Implements the Room database with two tables, saved_statuses and received_messages, at schema
 * version 1. createOpenHelper wires a delegate: createAllTables builds the tables, the index and
 * the identity row, onValidateSchema compares the live schema against the expected one, and onOpen
 * stores the database and starts the invalidation tracker before callbacks run. Each DAO accessor
 * creates its implementation lazily, once, under the instance lock, and later calls reuse it.
 * clearAllTables and the invalidation tracker name the same two tables.
 */
package com.elvorix.statusdownloader.database;

import app.dao.StatusDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import app.messages.ReceivedMessageDeleteAllQuery;
import app.messages.ReceivedMessageDeleteByIdQuery;
import app.messages.ReceivedMessageDeleteBySenderQuery;
import app.messages.ReceivedMessageInsertionAdapter;
import app.messages.SavedStatusDao;
import app.messages.SavedStatusDaoImpl;
import app.messages.StatusDao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatusDatabase_Impl extends StatusDatabase {
    /**
     * Cached DAO instances. They are volatile so that the unlocked null check in the accessors
     * sees an instance fully published by another thread.
     */
    public volatile SavedStatusDaoImpl savedStatusDao;
    public volatile StatusDaoImpl statusDao;

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist for this schema, so both this list and the required spec set
        // below are empty.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        // Each DAO maps to an empty list, meaning neither DAO needs a type converter supplied to
        // the builder.
        map.put(SavedStatusDao.class, Collections.<Class<?>>emptyList());
        map.put(StatusDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public final StatusDao statusDao() {
        StatusDaoImpl statusDaoImpl;
        // Fast path: once the DAO is created, it is returned without taking the lock.
        if (this.statusDao != null) {
            return this.statusDao;
        }
        synchronized (this) {
            // Re-checked under the lock, so two threads racing past the first check still build
            // only one instance. The DAO receives the insertion adapter and three delete queries,
            // each bound to this database.
            if (this.statusDao == null) {
                this.statusDao = new StatusDaoImpl(this,
                        new ReceivedMessageInsertionAdapter(this),
                        new ReceivedMessageDeleteByIdQuery(this),
                        new ReceivedMessageDeleteBySenderQuery(this),
                        new ReceivedMessageDeleteAllQuery(this));
            }
            statusDaoImpl = this.statusDao;
        }
        return statusDaoImpl;
    }

    @Override
    public final SavedStatusDao savedStatusDao() {
        SavedStatusDaoImpl savedStatusDaoImpl;
        if (this.savedStatusDao != null) {
            return this.savedStatusDao;
        }
        synchronized (this) {
            if (this.savedStatusDao == null) {
                // Same double-checked creation as statusDao; this DAO takes only the database.
                this.savedStatusDao = new SavedStatusDaoImpl(this);
            }
            savedStatusDaoImpl = this.savedStatusDao;
        }
        return savedStatusDaoImpl;
    }

    @Override
    public final void clearAllTables() {
        // The false flag means no foreign key handling is needed, which fits the empty foreign key
        // sets in onValidateSchema. Both tables are emptied in one call.
        performClear(false, "saved_statuses", "received_messages");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // No shadow or view tables exist. The tracker watches the two real tables so that
        // observers of queries on them can be notified of writes.
        return new InvalidationTracker(this, shadowTables, viewTables, "saved_statuses", "received_messages");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. A stored database at a different version goes through
        // migration before validation.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Column types and nullability here must match the TableInfo columns in
                // onValidateSchema exactly, or validation fails on open. For example,
                // original_name is nullable TEXT here and is built with notNull false there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `saved_statuses` (`status_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status_type` TEXT NOT NULL, `original_name` TEXT, `original_uri` TEXT NOT NULL, `original_date_modified` INTEGER NOT NULL, `original_size` INTEGER NOT NULL, `original_client` TEXT, `save_name` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `received_messages` (`message_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_package` TEXT, `received_time` INTEGER NOT NULL, `received_from` TEXT NOT NULL, `message_content` TEXT NOT NULL)");
                // The index is unique over the three columns, so two messages with the same time,
                // sender and content cannot both be stored. onValidateSchema expects this same
                // index name, uniqueness and column order.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `messages_index` ON `received_messages` (`received_time`, `received_from`, `message_content`)");
                // room_master_table holds one row with the identity hash. That hash is the same
                // string passed to RoomOpenHelper below, and the two must stay equal.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09622c3f4b78edf970698cc596aedf6e')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // After the drops, registered callbacks are told that the data was discarded by a
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `saved_statuses`");
                db.execSQL("DROP TABLE IF EXISTS `received_messages`");
                List<? extends RoomDatabase.Callback> callbacks = StatusDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs after the tables are created for a new database, letting callbacks seed or
                // inspect it.
                List<? extends RoomDatabase.Callback> callbacks = StatusDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database reference is set and the tracker initialised before callbacks run,
                // so a callback that queries or observes already finds a ready tracker.
                StatusDatabase_Impl.this.mDatabase = db;
                StatusDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = StatusDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text search sync triggers before migrating; this schema declares no
                // full-text tables of its own.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 8 matches the eight columns. Each Column gives the name, the type,
                // whether NOT NULL is required, and the primary key position, where 0 means the
                // column is not part of the key.
                HashMap statusColumns = new HashMap(8);
                // status_id is NOT NULL and is the first and only primary key column, matching
                // INTEGER PRIMARY KEY AUTOINCREMENT.
                TableInfo.Column statusIdColumn = new TableInfo.Column("status_id", "INTEGER", true, 1, null, 1);
                statusColumns.put("status_id", statusIdColumn);
                TableInfo.Column statusTypeColumn = new TableInfo.Column("status_type", "TEXT", true, 0, null, 1);
                statusColumns.put("status_type", statusTypeColumn);
                TableInfo.Column originalNameColumn = new TableInfo.Column("original_name", "TEXT", false, 0, null, 1);
                statusColumns.put("original_name", originalNameColumn);
                TableInfo.Column originalUriColumn = new TableInfo.Column("original_uri", "TEXT", true, 0, null, 1);
                statusColumns.put("original_uri", originalUriColumn);
                TableInfo.Column originalDateModifiedColumn = new TableInfo.Column("original_date_modified", "INTEGER", true, 0, null, 1);
                statusColumns.put("original_date_modified", originalDateModifiedColumn);
                TableInfo.Column originalSizeColumn = new TableInfo.Column("original_size", "INTEGER", true, 0, null, 1);
                statusColumns.put("original_size", originalSizeColumn);
                TableInfo.Column originalClientColumn = new TableInfo.Column("original_client", "TEXT", false, 0, null, 1);
                statusColumns.put("original_client", originalClientColumn);
                TableInfo.Column saveNameColumn = new TableInfo.Column("save_name", "TEXT", true, 0, null, 1);
                statusColumns.put("save_name", saveNameColumn);
                HashSet statusForeignKeys = new HashSet(0);
                HashSet statusIndices = new HashSet(0);
                TableInfo expectedStatuses = new TableInfo("saved_statuses", statusColumns, statusForeignKeys, statusIndices);
                // Reads the table as it exists on disk. Any difference in columns, keys or indices
                // from the expected TableInfo fails validation.
                TableInfo foundStatuses = TableInfo.read(db, "saved_statuses");
                if (!expectedStatuses.equals(foundStatuses)) {
                    // An invalid result makes Room refuse to open the database, with this message
                    // showing the expected and found schemas side by side.
                    return new RoomOpenHelper.ValidationResult(false, "saved_statuses(com.elvorix.statusdownloader.database.StatusEntity).\n Expected:\n" + expectedStatuses + "\n Found:\n" + foundStatuses);
                }
                HashMap messageColumns = new HashMap(5);
                TableInfo.Column messageIdColumn = new TableInfo.Column("message_id", "INTEGER", true, 1, null, 1);
                messageColumns.put("message_id", messageIdColumn);
                TableInfo.Column clientPackageColumn = new TableInfo.Column("client_package", "TEXT", false, 0, null, 1);
                messageColumns.put("client_package", clientPackageColumn);
                TableInfo.Column receivedTimeColumn = new TableInfo.Column("received_time", "INTEGER", true, 0, null, 1);
                messageColumns.put("received_time", receivedTimeColumn);
                TableInfo.Column receivedFromColumn = new TableInfo.Column("received_from", "TEXT", true, 0, null, 1);
                messageColumns.put("received_from", receivedFromColumn);
                TableInfo.Column messageContentColumn = new TableInfo.Column("message_content", "TEXT", true, 0, null, 1);
                messageColumns.put("message_content", messageContentColumn);
                HashSet messageForeignKeys = new HashSet(0);
                // One index is expected: messages_index, unique, on the three columns in ascending
                // order, mirroring the CREATE UNIQUE INDEX statement.
                HashSet messageIndices = new HashSet(1);
                TableInfo.Index messagesIndex = new TableInfo.Index("messages_index", true, Arrays.asList("received_time", "received_from", "message_content"), Arrays.asList("ASC", "ASC", "ASC"));
                messageIndices.add(messagesIndex);
                TableInfo expectedMessages = new TableInfo("received_messages", messageColumns, messageForeignKeys, messageIndices);
                TableInfo foundMessages = TableInfo.read(db, "received_messages");
                if (!expectedMessages.equals(foundMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "received_messages(com.elvorix.statusdownloader.database.MessageEntity).\n Expected:\n" + expectedMessages + "\n Found:\n" + foundMessages);
                }
                // Both tables matched, so the database may be used.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "09622c3f4b78edf970698cc596aedf6e", "2a3e0bce7512a2ff6db8d642d968e60c");
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Wraps the Room helper in a platform open-helper configuration. The actual SQLite helper
        // comes from the factory held in the database configuration.
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }
}
