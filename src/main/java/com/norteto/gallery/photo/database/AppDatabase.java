/*
 * Room database that exposes the app's DAOs and is built once under the name "iGallery_app_db".
 * getDatabase uses double-checked locking: a lock-free read of the volatile field serves callers
 * after creation, and a synchronized re-check makes sure only one thread builds it.
 */
package com.norteto.gallery.photo.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.AlbumDao;
import app.database.dao.AlbumMediumCrossRefDao;
import app.database.dao.ExifDao;
import app.database.dao.FavoritesDao;
import app.database.dao.LabelDao;
import app.database.dao.MediaDao;
import app.database.dao.MediaDelDao;
import app.database.dao.RecentSearchDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract LabelDao photoDao();
    public abstract MediaDao folderDao();
    public abstract AlbumDao tagDao();
    public abstract AlbumMediumCrossRefDao cacheDao();
    public abstract MediaDelDao historyDao();
    public abstract ExifDao settingsDao();
    public abstract FavoritesDao favoriteDao();
    public abstract RecentSearchDao recentSearchDao();

    /**
     * Volatile so that a thread on the unlocked fast path of getDatabase sees a fully built
     * instance, not a partly published one.
     */
    public static volatile AppDatabase instance;

    public static final Object instanceLock = new Object();

    /**
     * The one database of the app, built on first use from the application context, so no
     * Activity is retained.
     */
    public static AppDatabase getDatabase(Context context) {
        // The field is read once into a local, so the common path costs one volatile read and
        // returns without taking the lock.
        AppDatabase tempInstance = instance;
        if (tempInstance != null) {
            return tempInstance;
        }
        synchronized (instanceLock) {
            // Re-checked under the lock because another thread may have built the database between
            // the first check and entering this block; without it two databases could be created.
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "iGallery_app_db").build();
            }
            return instance;
        }
    }
}
