/*
 * Keeps the database together with the prepared insert, delete-by-id, delete-by-sender and
 * delete-all statements of received_messages. It implements StatusDao, which declares no query of
 * its own.
 */
package app.dao;

import androidx.room.RoomDatabase;

import app.messages.ReceivedMessageDeleteAllQuery;
import app.messages.ReceivedMessageDeleteByIdQuery;
import app.messages.ReceivedMessageDeleteBySenderQuery;
import app.messages.ReceivedMessageInsertionAdapter;
import app.messages.StatusDao;

/**
 * The received_messages DAO over its database and the statements StatusDatabase_Impl builds for it.
 */
public final class StatusDaoImpl implements StatusDao {

    public final RoomDatabase database;
    public final ReceivedMessageInsertionAdapter insertAdapter;
    public final ReceivedMessageDeleteByIdQuery deleteByIdAdapter;
    public final ReceivedMessageDeleteBySenderQuery deleteBySenderQuery;
    public final ReceivedMessageDeleteAllQuery deleteAllQuery;

    /**
     * Each argument is stored as given, without checks, so a null passed in stays null in its
     * field.
     */
    public StatusDaoImpl(RoomDatabase database, ReceivedMessageInsertionAdapter insertAdapter,
            ReceivedMessageDeleteByIdQuery deleteByIdAdapter, ReceivedMessageDeleteBySenderQuery deleteBySenderQuery,
            ReceivedMessageDeleteAllQuery deleteAllQuery) {
        this.database = database;
        this.insertAdapter = insertAdapter;
        this.deleteByIdAdapter = deleteByIdAdapter;
        this.deleteBySenderQuery = deleteBySenderQuery;
        this.deleteAllQuery = deleteAllQuery;
    }
}
