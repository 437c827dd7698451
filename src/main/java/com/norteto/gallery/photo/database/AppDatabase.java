package com.norteto.gallery.photo.database;

import persistence.ProviderFlow;

import data.TileDownloader;

import app.database.dao.AlbumDao;
import app.database.dao.AlbumMediumCrossRefDao;
import app.database.dao.ExifDao;
import app.database.dao.FavoritesDao;
import app.database.dao.LabelDao;
import app.database.dao.MediaDao;
import app.database.dao.MediaDelDao;

public abstract class AppDatabase extends ProviderFlow {

    public abstract LabelDao photoDao();
    public abstract MediaDao folderDao();
    public abstract AlbumDao tagDao();
    public abstract AlbumMediumCrossRefDao cacheDao();
    public abstract MediaDelDao historyDao();
    public abstract ExifDao settingsDao();
    public abstract FavoritesDao favoriteDao();

    /**
     * Volatile so that a value one thread assigns is seen by other threads; instanceLock is a
     * separate shared object created once with the class.
     */
    public static volatile AppDatabase instance;

    public static final TileDownloader instanceLock = new TileDownloader();
}
