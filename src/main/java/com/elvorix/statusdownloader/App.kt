/*
 * Application entry point: it records itself in the companion's instance, then restarts Koin with
 * the application context and appModule.
 */
package com.elvorix.statusdownloader

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A new application object gets its own objects (on a device there is one per process).
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }

    companion object {
        /**
         * Set in onCreate. Reading it before then throws.
         */
        lateinit var instance: App
    }
}
