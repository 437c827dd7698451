/*
 * Provides the Room database implementation behind AppDatabase. Each DAO accessor returns one
 * shared instance per database, built on first call by a Kotlin lazy holder. Two lists name the
 * same eight tables, one for clearing and one for change tracking, and they have to stay in step.
 * Schema creation and opening are handed to DatabaseSchemaCallback, which receives this instance
 * and can start tracking through initInvalidationTracker on the connection it opens. No
 * auto-migrations, auto-migration specs or type converters are declared.
 */
package com.norteto.gallery.photo.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.database.dao.AlbumDao
import app.database.dao.AlbumMediumCrossRefDao
import app.database.dao.ExifDao
import app.database.dao.FavoritesDao
import app.database.dao.LabelDao
import app.database.dao.MediaDao
import app.database.dao.MediaDelDao
import app.database.dao.RecentSearchDao
import androidx.sqlite.SQLiteConnection
import app.database2.DatabaseSchemaCallback
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {

    /**
     * Kotlin's default lazy mode is synchronized, so even concurrent first calls construct the DAO
     * only once, and every later call gets the same object.
     */
    private val mediaDaoLazy: Lazy<MediaDao> = lazy { MediaDao(this) }
    private val exifDaoLazy: Lazy<FavoritesDao> = lazy { FavoritesDao(this) }
    private val favoriteDaoLazy: Lazy<ExifDao> = lazy { ExifDao(this) }
    private val albumDaoLazy: Lazy<LabelDao> = lazy { LabelDao(this) }
    private val labelDaoLazy: Lazy<AlbumMediumCrossRefDao> = lazy { AlbumMediumCrossRefDao(this) }
    private val searchDaoLazy: Lazy<MediaDelDao> = lazy { MediaDelDao(this) }
    private val memoryDaoLazy: Lazy<AlbumDao> = lazy { AlbumDao(this) }
    private val recentSearchDaoLazy: Lazy<RecentSearchDao> = lazy { RecentSearchDao(this) }

    override fun folderDao(): MediaDao = mediaDaoLazy.value

    override fun favoriteDao(): FavoritesDao = exifDaoLazy.value

    override fun settingsDao(): ExifDao = favoriteDaoLazy.value

    override fun cacheDao(): AlbumMediumCrossRefDao = labelDaoLazy.value

    override fun photoDao(): LabelDao = albumDaoLazy.value

    override fun historyDao(): MediaDelDao = searchDaoLazy.value

    override fun tagDao(): AlbumDao = memoryDaoLazy.value

    override fun recentSearchDao(): RecentSearchDao = recentSearchDaoLazy.value

    /** Lets the open delegate start change tracking on the connection it was handed. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun clearAllTables() {
        // The tables listed here should match the tracker's list below, so that each cleared table
        // is also one whose observers get notified.
        performClear(true, "media", "exif", "media_del", "favorites", "album", "album_medium_cross_ref", "label_data", "recent_search")
    }

	override fun createOpenDelegate(): RoomOpenDelegate = DatabaseSchemaCallback(this)

    /**
     * The two empty maps declare no shadow-table or view mappings, so only the eight named tables
     * are tracked, each under its own name.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            mutableMapOf(),
            mutableMapOf(),
            "media",
            "exif",
            "media_del",
            "favorites",
            "album",
            "album_medium_cross_ref",
            "label_data",
            "recent_search",
        )

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = mutableListOf()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Every DAO maps to an empty list, so none of them needs a type converter supplied at build
     * time.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(MediaDao::class to emptyList(),FavoritesDao::class to emptyList(),ExifDao::class to emptyList(),LabelDao::class to emptyList(),
			AlbumMediumCrossRefDao::class to emptyList(),MediaDelDao::class to emptyList(),AlbumDao::class to emptyList(),RecentSearchDao::class to emptyList(),
			)
}
