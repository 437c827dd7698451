package com.norteto.gallery.photo

import android.net.ConnectivityManager
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.norteto.gallery.photo.database.AppDatabase
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs this in place of MyApplication (its "Test" name). On a device, WorkManager's start-up
 * provider initialises WorkManager, with its default configuration, before the application starts;
 * Robolectric starts no providers, so this does the same (anew for each test's application) before
 * MyApplication schedules its work. The host is offline, so the maps' tile downloader reaches no tile server.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        // Each test's application opens its own database, not the one that the last test left open.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, Configuration.Builder().build()))
        shadowOf(getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        super.onCreate()
    }
}
