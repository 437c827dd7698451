package com.norteto.gallery.photo

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl

/**
 * Robolectric runs this in place of MyApplication (its "Test" name). On a device, WorkManager's start-up
 * provider initialises WorkManager, with its default configuration, before the application starts;
 * Robolectric starts no providers, so this does the same (anew for each test's application) before
 * MyApplication schedules its work.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, Configuration.Builder().build()))
        super.onCreate()
    }
}
