/*
 * Tells Room how the gallery database looks at schema version 7. It creates the tables and indices
 * on a new database, drops them when Room rebuilds, and checks after migrations that each table
 * matches the expected layout. Each hook gets the connection being opened. onPreMigrate runs
 * before migrations, onValidateSchema checks the result, and onOpen turns on foreign keys and
 * starts the owning database's invalidation tracker. The create statements and the expected
 * layouts in onValidateSchema describe the same eight tables, so they must always change together.
 */
package app.database2

import androidx.room.RoomOpenDelegate

import app.tasks.CoroutineUtils
import app.tasks.SelectionHelper
import app.tasks.SqlUtils
import app.tasks.TableInfoReader

import com.norteto.gallery.photo.database.AppDatabase_Impl

import androidx.room.RoomOpenDelegate.ValidationResult

import app.ui2.ColumnInfo
import androidx.room.util.TableInfo

import androidx.sqlite.SQLiteConnection

/**
 * Room compares version 7 with the version stored in the database to decide whether to create,
 * migrate or open as is. It compares the stored identity hash with these two hashes. The first
 * hash must equal the one createAllTables writes into room_master_table.
 */
class DatabaseSchemaCallback(
    val database: AppDatabase_Impl
) : RoomOpenDelegate(7, "5babfc961c92c44e7fb372e37123a5c4", "f1546ddb04810249c6b1039c77062c3c") {

    // Creates all tables and indices of the current schema version
    override fun createAllTables(connection: SQLiteConnection) {
        // An INTEGER PRIMARY KEY makes media_store_id an alias of SQLite's rowid. search_str is
        // COLLATE NOCASE, so comparisons fold ASCII letters: 'Beach' = 'beach' is true, while
        // non-ASCII letters still compare by case.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `media` (`media_store_id` INTEGER NOT NULL, `filename` TEXT NOT NULL, `full_path` TEXT NOT NULL, `path_edit` TEXT, `parent_path` TEXT NOT NULL, `time_added` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `exifDone` INTEGER NOT NULL, `label_done` INTEGER NOT NULL, `time_view` INTEGER NOT NULL, `search_str` TEXT NOT NULL COLLATE NOCASE, PRIMARY KEY(`media_store_id`))")
        // The index takes on the column's NOCASE collation, so case-insensitive lookups on
        // search_str can use it.
        SqlUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_media_search_str` ON `media` (`search_str`)")
        // exif shares its key with media, so there is at most one exif row per media row. The
        // foreign key with ON DELETE CASCADE removes that row when its media row is deleted, but
        // only while foreign key enforcement is on (see onOpen).
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `exif` (`media_store_id` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `lat` REAL, `long` REAL, `frameRate` REAL NOT NULL, `address` TEXT, `device` TEXT, `model` TEXT, `iso` TEXT, `mm` TEXT, `ev` TEXT, `f` TEXT, `s` TEXT, `is_portrait` INTEGER NOT NULL, `is_selfies` INTEGER NOT NULL, `is_panorama` INTEGER NOT NULL, `type_video` INTEGER NOT NULL, `search_str` TEXT NOT NULL COLLATE NOCASE, PRIMARY KEY(`media_store_id`), FOREIGN KEY(`media_store_id`) REFERENCES `media`(`media_store_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        SqlUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_exif_search_str` ON `exif` (`search_str`)")
        // media_del holds the media and exif columns in one row, plus path_save, time_delete and
        // is_bin. It has no foreign key, so its rows stay when the matching media row is deleted.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `media_del` (`media_store_id` INTEGER NOT NULL, `path_save` TEXT NOT NULL, `filename` TEXT NOT NULL, `full_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `time_added` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `time_delete` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `lat` REAL, `long` REAL, `frameRate` REAL NOT NULL, `address` TEXT, `device` TEXT, `model` TEXT, `iso` TEXT, `mm` TEXT, `ev` TEXT, `f` TEXT, `s` TEXT, `is_bin` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))")
        // mediaId is both the only column and the key, so each id is stored once. With no foreign
        // key, the database does not tie it to media.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`mediaId` INTEGER NOT NULL, PRIMARY KEY(`mediaId`))")
        // AUTOINCREMENT keeps albumId values rising and never reuses one after a delete, using
        // SQLite's sqlite_sequence table to track the highest value.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `album` (`albumId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `content` TEXT, `path` TEXT, `time` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `modified_time` INTEGER NOT NULL, `is_smart` INTEGER NOT NULL, `type` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `preview` INTEGER NOT NULL, `search_str` TEXT NOT NULL COLLATE NOCASE)")
        SqlUtils.execute(connection, "CREATE INDEX IF NOT EXISTS `index_album_search_str` ON `album` (`search_str`)")
        // The two-column key lets an album hold many media and a media item sit in many albums,
        // with each pair stored only once. There are no foreign keys, so nothing here is removed
        // when either side is deleted.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `album_medium_cross_ref` (`albumId` INTEGER NOT NULL, `media_store_id` INTEGER NOT NULL, PRIMARY KEY(`albumId`, `media_store_id`))")
        // A media_store_id can have many label rows, each with its own generated id. There is no
        // index or foreign key on media_store_id.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `label_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `media_store_id` INTEGER NOT NULL, `text` TEXT NOT NULL COLLATE NOCASE, `confidence` REAL NOT NULL)")
        // key is the primary key under NOCASE, so two searches whose keys differ only in ASCII
        // case land on the same row.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS `recent_search` (`key` TEXT NOT NULL COLLATE NOCASE, `search_str` TEXT NOT NULL COLLATE NOCASE, `path_preview` TEXT NOT NULL, `time_search` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // room_master_table holds one row with a fixed id. INSERT OR REPLACE on the next line
        // overwrites it, so rerunning this leaves a single row with the current identity hash.
        SqlUtils.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        SqlUtils.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5babfc961c92c44e7fb372e37123a5c4')")
    }

    // Drops every table of the schema
    override fun dropAllTables(connection: SQLiteConnection) {
        // Only the eight schema tables are listed, because SQLite drops each table's indices with
        // it. room_master_table is kept, and createAllTables replaces its row afterwards.
        val sqlList = listOf(
            "DROP TABLE IF EXISTS `media`",
            "DROP TABLE IF EXISTS `exif`",
            "DROP TABLE IF EXISTS `media_del`",
            "DROP TABLE IF EXISTS `favorites`",
            "DROP TABLE IF EXISTS `album`",
            "DROP TABLE IF EXISTS `album_medium_cross_ref`",
            "DROP TABLE IF EXISTS `label_data`",
            "DROP TABLE IF EXISTS `recent_search`"
        )
        // IF EXISTS lets this loop run on a partly built database without failing on a missing
        // table.
        for (sql in sqlList) {
            SqlUtils.execute(connection, sql)
        }
    }

    /**
     * Runs after createAllTables on a new database and does nothing here.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    // Enables foreign keys and sets up invalidation tracking on open
    override fun onOpen(connection: SQLiteConnection) {
        SqlUtils.execute(connection, "PRAGMA foreign_keys = ON")
        // The owning database's invalidation tracker is set up on this same connection, after
        // foreign keys are on.
        database.initInvalidationTracker(connection)
    }

    /**
     * Nothing runs after migrations here; the result is checked by onValidateSchema.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration, with the same connection: drops leftover FTS sync triggers.
        CoroutineUtils.runPostMigration(connection)
    }

    // Compares each table's expected layout with the one found in the database
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Each table check builds the expected columns, foreign keys and indices, reads the live
        // table from the connection and compares the two. The first mismatch returns at once, so
        // the message names only that table. In each ColumnInfo, the first argument matches the
        // column's place in the primary key (0 outside it) and the last matches NOT NULL in
        // createAllTables.
        val columns1 = mutableMapOf<String, TableInfo.Column>()
        columns1.put("media_store_id", ColumnInfo(1, 1, "media_store_id", "INTEGER", null, true))
        columns1.put("filename", ColumnInfo(0, 1, "filename", "TEXT", null, true))
        columns1.put("full_path", ColumnInfo(0, 1, "full_path", "TEXT", null, true))
        columns1.put("path_edit", ColumnInfo(0, 1, "path_edit", "TEXT", null, false))
        columns1.put("parent_path", ColumnInfo(0, 1, "parent_path", "TEXT", null, true))
        columns1.put("time_added", ColumnInfo(0, 1, "time_added", "INTEGER", null, true))
        columns1.put("last_modified", ColumnInfo(0, 1, "last_modified", "INTEGER", null, true))
        columns1.put("date_taken", ColumnInfo(0, 1, "date_taken", "INTEGER", null, true))
        columns1.put("size", ColumnInfo(0, 1, "size", "INTEGER", null, true))
        columns1.put("type", ColumnInfo(0, 1, "type", "INTEGER", null, true))
        columns1.put("video_duration", ColumnInfo(0, 1, "video_duration", "INTEGER", null, true))
        columns1.put("is_favorite", ColumnInfo(0, 1, "is_favorite", "INTEGER", null, true))
        columns1.put("exifDone", ColumnInfo(0, 1, "exifDone", "INTEGER", null, true))
        columns1.put("label_done", ColumnInfo(0, 1, "label_done", "INTEGER", null, true))
        columns1.put("time_view", ColumnInfo(0, 1, "time_view", "INTEGER", null, true))
        columns1.put("search_str", ColumnInfo(0, 1, "search_str", "TEXT", null, true))
        val foreignKeys1 = mutableSetOf<TableInfo.ForeignKey>()
        val indices1 = mutableSetOf<TableInfo.Index>()
        // The index is non-unique with one ascending column, matching the CREATE INDEX without
        // UNIQUE in createAllTables.
        indices1.add(TableInfo.Index("index_media_search_str", false, SelectionHelper.listOf("search_str"), SelectionHelper.listOf("ASC")))
        
        val expected1 = TableInfo("media", columns1, foreignKeys1, indices1)
        val found1 = TableInfoReader.read(connection, "media")
        // Equality covers the name, columns, foreign keys and indices. For example, if a migration
        // had made path_edit NOT NULL, that column entry differs and media is reported with both
        // layouts.
        if (!expected1.equals(found1)) {
            // Room treats a false result as a failed migration and stops opening the database,
            // showing this text.
            return ValidationResult(false, "media(com.norteto.gallery.photo.database.item.Medium).\n Expected:\n$expected1\n Found:\n$found1")
        }

        val columns2 = mutableMapOf<String, TableInfo.Column>()
        columns2.put("media_store_id", ColumnInfo(1, 1, "media_store_id", "INTEGER", null, true))
        columns2.put("width", ColumnInfo(0, 1, "width", "INTEGER", null, true))
        columns2.put("height", ColumnInfo(0, 1, "height", "INTEGER", null, true))
        columns2.put("lat", ColumnInfo(0, 1, "lat", "REAL", null, false))
        columns2.put("long", ColumnInfo(0, 1, "long", "REAL", null, false))
        columns2.put("frameRate", ColumnInfo(0, 1, "frameRate", "REAL", null, true))
        columns2.put("address", ColumnInfo(0, 1, "address", "TEXT", null, false))
        columns2.put("device", ColumnInfo(0, 1, "device", "TEXT", null, false))
        columns2.put("model", ColumnInfo(0, 1, "model", "TEXT", null, false))
        columns2.put("iso", ColumnInfo(0, 1, "iso", "TEXT", null, false))
        columns2.put("mm", ColumnInfo(0, 1, "mm", "TEXT", null, false))
        columns2.put("ev", ColumnInfo(0, 1, "ev", "TEXT", null, false))
        columns2.put("f", ColumnInfo(0, 1, "f", "TEXT", null, false))
        columns2.put("s", ColumnInfo(0, 1, "s", "TEXT", null, false))
        columns2.put("is_portrait", ColumnInfo(0, 1, "is_portrait", "INTEGER", null, true))
        columns2.put("is_selfies", ColumnInfo(0, 1, "is_selfies", "INTEGER", null, true))
        columns2.put("is_panorama", ColumnInfo(0, 1, "is_panorama", "INTEGER", null, true))
        columns2.put("type_video", ColumnInfo(0, 1, "type_video", "INTEGER", null, true))
        columns2.put("search_str", ColumnInfo(0, 1, "search_str", "TEXT", null, true))
        
        val foreignKeys2 = mutableSetOf<TableInfo.ForeignKey>()
        // The arguments follow the CREATE statement: media is the referenced table, ON DELETE is
        // CASCADE, ON UPDATE is NO ACTION, and exif.media_store_id maps to media.media_store_id. A
        // migration that drops the cascade fails here.
        foreignKeys2.add(TableInfo.ForeignKey("media", "CASCADE", "NO ACTION", SelectionHelper.listOf("media_store_id"), SelectionHelper.listOf("media_store_id")))
        val indices2 = mutableSetOf<TableInfo.Index>()
        indices2.add(TableInfo.Index("index_exif_search_str", false, SelectionHelper.listOf("search_str"), SelectionHelper.listOf("ASC")))
        
        val expected2 = TableInfo("exif", columns2, foreignKeys2, indices2)
        val found2 = TableInfoReader.read(connection, "exif")
        if (!expected2.equals(found2)) {
            return ValidationResult(false, "exif(com.norteto.gallery.photo.database.item.exif.ExifData).\n Expected:\n$expected2\n Found:\n$found2")
        }

        val columns3 = mutableMapOf<String, TableInfo.Column>()
        columns3.put("media_store_id", ColumnInfo(1, 1, "media_store_id", "INTEGER", null, true))
        columns3.put("path_save", ColumnInfo(0, 1, "path_save", "TEXT", null, true))
        columns3.put("filename", ColumnInfo(0, 1, "filename", "TEXT", null, true))
        columns3.put("full_path", ColumnInfo(0, 1, "full_path", "TEXT", null, true))
        columns3.put("parent_path", ColumnInfo(0, 1, "parent_path", "TEXT", null, true))
        columns3.put("time_added", ColumnInfo(0, 1, "time_added", "INTEGER", null, true))
        columns3.put("last_modified", ColumnInfo(0, 1, "last_modified", "INTEGER", null, true))
        columns3.put("date_taken", ColumnInfo(0, 1, "date_taken", "INTEGER", null, true))
        columns3.put("size", ColumnInfo(0, 1, "size", "INTEGER", null, true))
        columns3.put("type", ColumnInfo(0, 1, "type", "INTEGER", null, true))
        columns3.put("video_duration", ColumnInfo(0, 1, "video_duration", "INTEGER", null, true))
        columns3.put("time_delete", ColumnInfo(0, 1, "time_delete", "INTEGER", null, true))
        columns3.put("width", ColumnInfo(0, 1, "width", "INTEGER", null, true))
        columns3.put("height", ColumnInfo(0, 1, "height", "INTEGER", null, true))
        columns3.put("lat", ColumnInfo(0, 1, "lat", "REAL", null, false))
        columns3.put("long", ColumnInfo(0, 1, "long", "REAL", null, false))
        columns3.put("frameRate", ColumnInfo(0, 1, "frameRate", "REAL", null, true))
        columns3.put("address", ColumnInfo(0, 1, "address", "TEXT", null, false))
        columns3.put("device", ColumnInfo(0, 1, "device", "TEXT", null, false))
        columns3.put("model", ColumnInfo(0, 1, "model", "TEXT", null, false))
        columns3.put("iso", ColumnInfo(0, 1, "iso", "TEXT", null, false))
        columns3.put("mm", ColumnInfo(0, 1, "mm", "TEXT", null, false))
        columns3.put("ev", ColumnInfo(0, 1, "ev", "TEXT", null, false))
        columns3.put("f", ColumnInfo(0, 1, "f", "TEXT", null, false))
        columns3.put("s", ColumnInfo(0, 1, "s", "TEXT", null, false))
        columns3.put("is_bin", ColumnInfo(0, 1, "is_bin", "INTEGER", null, true))
        
        val foreignKeys3 = mutableSetOf<TableInfo.ForeignKey>()
        val indices3 = mutableSetOf<TableInfo.Index>()
        // media_del expects no foreign keys and no indices, so a migration that adds either makes
        // this check fail.
        val expected3 = TableInfo("media_del", columns3, foreignKeys3, indices3)
        val found3 = TableInfoReader.read(connection, "media_del")
        if (!expected3.equals(found3)) {
            return ValidationResult(false, "media_del(com.norteto.gallery.photo.database.item.MediumDel).\n Expected:\n$expected3\n Found:\n$found3")
        }

        // favorites expects just its key column, so any extra column left by a migration makes the
        // column maps differ.
        val columns4 = mutableMapOf<String, TableInfo.Column>()
        columns4.put("mediaId", ColumnInfo(1, 1, "mediaId", "INTEGER", null, true))
        val foreignKeys4 = mutableSetOf<TableInfo.ForeignKey>()
        val indices4 = mutableSetOf<TableInfo.Index>()
        val expected4 = TableInfo("favorites", columns4, foreignKeys4, indices4)
        val found4 = TableInfoReader.read(connection, "favorites")
        if (!expected4.equals(found4)) {
            return ValidationResult(false, "favorites(com.norteto.gallery.photo.database.item.FavoritePhoto).\n Expected:\n$expected4\n Found:\n$found4")
        }

        val columns5 = mutableMapOf<String, TableInfo.Column>()
        columns5.put("albumId", ColumnInfo(1, 1, "albumId", "INTEGER", null, true))
        columns5.put("name", ColumnInfo(0, 1, "name", "TEXT", null, false))
        columns5.put("content", ColumnInfo(0, 1, "content", "TEXT", null, false))
        columns5.put("path", ColumnInfo(0, 1, "path", "TEXT", null, false))
        columns5.put("time", ColumnInfo(0, 1, "time", "INTEGER", null, true))
        columns5.put("created_time", ColumnInfo(0, 1, "created_time", "INTEGER", null, true))
        columns5.put("modified_time", ColumnInfo(0, 1, "modified_time", "INTEGER", null, true))
        columns5.put("is_smart", ColumnInfo(0, 1, "is_smart", "INTEGER", null, true))
        columns5.put("type", ColumnInfo(0, 1, "type", "INTEGER", null, true))
        columns5.put("favorite", ColumnInfo(0, 1, "favorite", "INTEGER", null, true))
        columns5.put("preview", ColumnInfo(0, 1, "preview", "INTEGER", null, true))
        columns5.put("search_str", ColumnInfo(0, 1, "search_str", "TEXT", null, true))
        
        val foreignKeys5 = mutableSetOf<TableInfo.ForeignKey>()
        val indices5 = mutableSetOf<TableInfo.Index>()
        indices5.add(TableInfo.Index("index_album_search_str", false, SelectionHelper.listOf("search_str"), SelectionHelper.listOf("ASC")))
        
        val expected5 = TableInfo("album", columns5, foreignKeys5, indices5)
        val found5 = TableInfoReader.read(connection, "album")
        if (!expected5.equals(found5)) {
            return ValidationResult(false, "album(com.norteto.gallery.photo.database.item.album.Album).\n Expected:\n$expected5\n Found:\n$found5")
        }

        val columns6 = mutableMapOf<String, TableInfo.Column>()
        columns6.put("albumId", ColumnInfo(1, 1, "albumId", "INTEGER", null, true))
        // Position 2 marks media_store_id as the second column of the composite key. A CREATE
        // statement listing the key as (media_store_id, albumId) would fail this check.
        columns6.put("media_store_id", ColumnInfo(2, 1, "media_store_id", "INTEGER", null, true))
        val foreignKeys6 = mutableSetOf<TableInfo.ForeignKey>()
        val indices6 = mutableSetOf<TableInfo.Index>()
        val expected6 = TableInfo("album_medium_cross_ref", columns6, foreignKeys6, indices6)
        val found6 = TableInfoReader.read(connection, "album_medium_cross_ref")
        if (!expected6.equals(found6)) {
            return ValidationResult(false, "album_medium_cross_ref(com.norteto.gallery.photo.database.item.album.AlbumMediumCrossRef).\n Expected:\n$expected6\n Found:\n$found6")
        }

        val columns7 = mutableMapOf<String, TableInfo.Column>()
        columns7.put("id", ColumnInfo(1, 1, "id", "INTEGER", null, true))
        columns7.put("media_store_id", ColumnInfo(0, 1, "media_store_id", "INTEGER", null, true))
        columns7.put("text", ColumnInfo(0, 1, "text", "TEXT", null, true))
        columns7.put("confidence", ColumnInfo(0, 1, "confidence", "REAL", null, true))
        val foreignKeys7 = mutableSetOf<TableInfo.ForeignKey>()
        val indices7 = mutableSetOf<TableInfo.Index>()
        val expected7 = TableInfo("label_data", columns7, foreignKeys7, indices7)
        val found7 = TableInfoReader.read(connection, "label_data")
        if (!expected7.equals(found7)) {
            return ValidationResult(false, "label_data(com.norteto.gallery.photo.database.item.label.LabelData).\n Expected:\n$expected7\n Found:\n$found7")
        }

        val columns8 = mutableMapOf<String, TableInfo.Column>()
        columns8.put("key", ColumnInfo(1, 1, "key", "TEXT", null, true))
        columns8.put("search_str", ColumnInfo(0, 1, "search_str", "TEXT", null, true))
        columns8.put("path_preview", ColumnInfo(0, 1, "path_preview", "TEXT", null, true))
        columns8.put("time_search", ColumnInfo(0, 1, "time_search", "INTEGER", null, true))
        val foreignKeys8 = mutableSetOf<TableInfo.ForeignKey>()
        val indices8 = mutableSetOf<TableInfo.Index>()
        val expected8 = TableInfo("recent_search", columns8, foreignKeys8, indices8)
        val found8 = TableInfoReader.read(connection, "recent_search")
        if (!expected8.equals(found8)) {
            return ValidationResult(false, "recent_search(com.norteto.gallery.photo.database.item.recent.RecentSearch).\n Expected:\n$expected8\n Found:\n$found8")
        }

        // Reached only when all eight tables match their expected layouts. The null message means
        // there is no error to report.
        return ValidationResult(true, null)
    }
}
