package com.elvorix.statusdownloader.database;

import app.dao.StatusDaoImpl;

import app.db.BaseDatabase;
import app.db.DatabaseConfig;
import app.db.SchemaOpenHelper;
import app.db.TableChangeTracker;

import app.dbschema.SchemaUtils;
import app.dbschema.TableSchema;

import app.sqlite.OpenHelper;

import app.sqliteimpl.SqliteDatabase;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database over the saved_statuses and received_messages tables. Each DAO is created
 * lazily, at most once per instance.
 */
public final class StatusDatabase_Impl extends StatusDatabase {
    /**
     * Volatile is needed so the unlocked first read in each getter sees a fully built DAO.
     */
    public volatile SavedStatusDaoImpl messageDao;
    public volatile StatusDaoImpl statusDao;

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // No automatic migrations are declared, so the list is always empty.
        return new ArrayList();
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list because neither needs a type converter.
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(SavedStatusDao.class, Collections.<Class<?>>emptyList());
        map.put(StatusDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public final StatusDao statusDao() {
        StatusDaoImpl statusDaoImpl;
        // Once the DAO exists, this path returns it without taking the lock.
        if (this.statusDao != null) {
            return this.statusDao;
        }
        synchronized (this) {
            // The field is checked again under the lock, so threads racing past the first check
            // still build only one instance.
            if (this.statusDao == null) {
                StatusDaoImpl newStatusDao = new StatusDaoImpl();
                new ReceivedMessageInsertionAdapter(this);
                new ReceivedMessageDeleteByIdQuery(this);
                new ReceivedMessageDeleteBySenderQuery(this);
                new ReceivedMessageDeleteAllQuery(this);
                this.statusDao = newStatusDao;
            }
            statusDaoImpl = this.statusDao;
        }
        return statusDaoImpl;
    }

    @Override
    public final SavedStatusDao messageDao() {
        SavedStatusDaoImpl savedStatusDaoImpl;
        if (this.messageDao != null) {
            return this.messageDao;
        }
        synchronized (this) {
            // The field is checked again under the lock, so only one SavedStatusDaoImpl is ever
            // stored.
            if (this.messageDao == null) {
                this.messageDao = new SavedStatusDaoImpl(this);
            }
            savedStatusDaoImpl = this.messageDao;
        }
        return savedStatusDaoImpl;
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        // There are no shadow or view tables; only the two named tables are tracked for changes.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new TableChangeTracker(this, shadowTables, viewTables, "saved_statuses", "received_messages");
    }

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig config) {
        SchemaOpenHelper openHelper = new SchemaOpenHelper(config, new SchemaOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SqliteDatabase db) {
                // The column names, types and nullability here must match onValidateSchema
                // exactly, or opening the database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `saved_statuses` (`status_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status_type` TEXT NOT NULL, `original_name` TEXT, `original_uri` TEXT NOT NULL, `original_date_modified` INTEGER NOT NULL, `original_size` INTEGER NOT NULL, `original_client` TEXT, `save_name` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `received_messages` (`message_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_package` TEXT, `received_time` INTEGER NOT NULL, `received_from` TEXT NOT NULL, `message_content` TEXT NOT NULL)");
                // The unique index rejects a second message with the same time, sender and
                // content.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `messages_index` ON `received_messages` (`received_time`, `received_from`, `message_content`)");
                // room_master_table holds one row with the identity hash. That hash is the same
                // string passed to SchemaOpenHelper below, and the two must stay equal.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09622c3f4b78edf970698cc596aedf6e')");
            }

            @Override
            public final void dropAllTables(SqliteDatabase db) {
                // Only the two data tables are dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `saved_statuses`");
                db.execSQL("DROP TABLE IF EXISTS `received_messages`");
                List list = StatusDatabase_Impl.this.callbacks;
                if (list != null) {
                    for (BaseDatabase.Callback callback : (List<BaseDatabase.Callback>) list) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SqliteDatabase db) {
                List list = StatusDatabase_Impl.this.callbacks;
                if (list != null) {
                    for (BaseDatabase.Callback callback : (List<BaseDatabase.Callback>) list) {
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SqliteDatabase db) {
                // The database is stored and the tracker initialised before any callback's onOpen
                // runs, so callbacks see a ready tracker.
                StatusDatabase_Impl.this.database = db;
                StatusDatabase_Impl.this.initInvalidationTracker(db);
                List list = StatusDatabase_Impl.this.callbacks;
                if (list != null) {
                    for (BaseDatabase.Callback callback : (List<BaseDatabase.Callback>) list) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SqliteDatabase db) {
                SchemaUtils.dropFtsSyncTriggers(db);
            }

            @Override
            public final SchemaOpenHelper.ValidationResult onValidateSchema(SqliteDatabase db) {
                HashMap statusColumns = new HashMap(8);
                // The first argument is 1 only for the primary-key column. The last is true
                // exactly for the NOT NULL columns in the CREATE statement.
                TableSchema.Column statusIdColumn = new TableSchema.Column(1, 1, "status_id", "INTEGER", null, true);
                statusColumns.put("status_id", statusIdColumn);
                TableSchema.Column statusTypeColumn = new TableSchema.Column(0, 1, "status_type", "TEXT", null, true);
                statusColumns.put("status_type", statusTypeColumn);
                TableSchema.Column originalNameColumn = new TableSchema.Column(0, 1, "original_name", "TEXT", null, false);
                statusColumns.put("original_name", originalNameColumn);
                TableSchema.Column originalUriColumn = new TableSchema.Column(0, 1, "original_uri", "TEXT", null, true);
                statusColumns.put("original_uri", originalUriColumn);
                TableSchema.Column originalDateModifiedColumn = new TableSchema.Column(0, 1, "original_date_modified", "INTEGER", null, true);
                statusColumns.put("original_date_modified", originalDateModifiedColumn);
                TableSchema.Column originalSizeColumn = new TableSchema.Column(0, 1, "original_size", "INTEGER", null, true);
                statusColumns.put("original_size", originalSizeColumn);
                TableSchema.Column originalClientColumn = new TableSchema.Column(0, 1, "original_client", "TEXT", null, false);
                statusColumns.put("original_client", originalClientColumn);
                TableSchema.Column saveNameColumn = new TableSchema.Column(0, 1, "save_name", "TEXT", null, true);
                statusColumns.put("save_name", saveNameColumn);
                // No foreign keys or indices are expected here, so adding an index to
                // saved_statuses in SQL alone would fail validation.
                HashSet statusForeignKeys = new HashSet(0);
                HashSet statusIndices = new HashSet(0);
                TableSchema expectedStatuses = new TableSchema("saved_statuses", statusColumns, statusForeignKeys, statusIndices);
                TableSchema foundStatuses = TableSchema.read(db, "saved_statuses");
                if (!expectedStatuses.equals(foundStatuses)) {
                    return new SchemaOpenHelper.ValidationResult("saved_statuses(com.elvorix.statusdownloader.database.StatusEntity).\n Expected:\n" + expectedStatuses + "\n Found:\n" + foundStatuses, false);
                }
                HashMap messageColumns = new HashMap(5);
                TableSchema.Column messageIdColumn = new TableSchema.Column(1, 1, "message_id", "INTEGER", null, true);
                messageColumns.put("message_id", messageIdColumn);
                TableSchema.Column clientPackageColumn = new TableSchema.Column(0, 1, "client_package", "TEXT", null, false);
                messageColumns.put("client_package", clientPackageColumn);
                TableSchema.Column receivedTimeColumn = new TableSchema.Column(0, 1, "received_time", "INTEGER", null, true);
                messageColumns.put("received_time", receivedTimeColumn);
                TableSchema.Column receivedFromColumn = new TableSchema.Column(0, 1, "received_from", "TEXT", null, true);
                messageColumns.put("received_from", receivedFromColumn);
                TableSchema.Column messageContentColumn = new TableSchema.Column(0, 1, "message_content", "TEXT", null, true);
                messageColumns.put("message_content", messageContentColumn);
                HashSet messageForeignKeys = new HashSet(0);
                HashSet messageIndices = new HashSet(1);
                // This must mirror messages_index in createAllTables: the same name, uniqueness,
                // column order and ascending sort on all three columns.
                TableSchema.Index messagesIndex = new TableSchema.Index("messages_index", true, Arrays.asList("received_time", "received_from", "message_content"), Arrays.asList("ASC", "ASC", "ASC"));
                messageIndices.add(messagesIndex);
                TableSchema expectedMessages = new TableSchema("received_messages", messageColumns, messageForeignKeys, messageIndices);
                TableSchema foundMessages = TableSchema.read(db, "received_messages");
                if (!expectedMessages.equals(foundMessages)) {
                    return new SchemaOpenHelper.ValidationResult("received_messages(com.elvorix.statusdownloader.database.MessageEntity).\n Expected:\n" + expectedMessages + "\n Found:\n" + foundMessages, false);
                }
                // Both tables matched, so validation succeeds with no message.
                return new SchemaOpenHelper.ValidationResult(null, true);
            }
        }, "09622c3f4b78edf970698cc596aedf6e", "2a3e0bce7512a2ff6db8d642d968e60c");
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        OpenHelper.Configuration builder = new OpenHelper.Configuration(context, config.name, openHelper, false);
        return config.openHelperFactory.create(builder);
    }
}
