/*
 * Declares the database's two DAO accessors; a concrete subclass supplies their instances and the
 * schema.
 */
package com.elvorix.statusdownloader.database;

import androidx.room.RoomDatabase;

import app.messages.SavedStatusDao;
import app.messages.StatusDao;

public abstract class StatusDatabase extends RoomDatabase {
    public abstract StatusDao statusDao();

    public abstract SavedStatusDao savedStatusDao();
}
