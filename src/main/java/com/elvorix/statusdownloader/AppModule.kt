/*
 * Koin definitions, resolved by type. Each single is built once, on first request, and its get()
 * calls fill the constructor parameters from the other definitions here.
 */
package com.elvorix.statusdownloader

import androidx.room.Room
import app.statuses.StatusDataSource
import app.statuses.StatusRepository2
import app.status.viewmodel.StatusSaverViewModel
import app.ui2.PreferencesKt
import com.elvorix.statusdownloader.database.StatusDatabase
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import storage.RootDirProvider

/** The app's objects: the database and its DAOs, the preferences, the volumes, the repository, the JSON mapper and the view model. */
val appModule = module {
    single { Room.databaseBuilder(androidContext(), StatusDatabase::class.java, "status_database").build() }
    single { get<StatusDatabase>().savedStatusDao() }
    single { get<StatusDatabase>().statusDao() }
    single { PreferencesKt.getPreferences(androidContext()) }
    single { RootDirProvider(androidContext(), get()) }
    // Bound under StatusDataSource, so consumers must ask for that interface and not for
    // StatusRepository2.
    single<StatusDataSource> { StatusRepository2(androidContext(), get(), get()) }
    single { Gson() }
    // Unlike the singles above, a new view model is made for each owner scope.
    viewModel { StatusSaverViewModel(androidContext(), get(), get(), get(), get(), get()) }
}
