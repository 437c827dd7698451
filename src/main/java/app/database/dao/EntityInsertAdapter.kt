/*
 * Maps an integer tag to one table's insert: 0 album, 1 album_medium_cross_ref, 2 media_del, 3
 * exif, 4 favorites, 5 label_data, 6 media, and any other value recent_search. createQuery returns
 * the SQL for the tag, and bind fills its placeholders from an entity of the matching class. The
 * column order in each query and the index order in bind must therefore change together. insert
 * and insertAll prepare that query on the caller's connection, bind, step and close the statement,
 * and neither of them opens a transaction.
 */
package app.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.label.LabelData
import app.media.model.FavoriteEntity
import app.media.model.Medium
import app.media.model.MediumDeletion
import app.media.model2.ExifData
import search.RecentSearchEntity

/**
 * Binds and inserts entities of one table; [tag] selects the table and its statement.
 */
class EntityInsertAdapter(val tag: Int) {
    /**
     * Casts value to the class for this tag, so an entity of another class throws
     * ClassCastException, and a null throws too. Placeholder indexes start at 1, as in SQLite.
     */
    public fun bind(statement: SQLiteStatement, `value`: Any?) {
        when (this.tag) {
            0 -> {
                val _tmpValue = value as Album
                // Bound as given. The album query wraps this placeholder in nullif(?, 0), so an
                // albumId of 0 is stored as NULL.
                statement.bindLong(1, _tmpValue.albumId)
                val _tmpName: String? = _tmpValue.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpName)
                }
                val _tmpContent: String? = _tmpValue.content
                if (_tmpContent == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpContent)
                }
                val _tmpPath: String? = _tmpValue.path
                if (_tmpPath == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpPath)
                }
                statement.bindLong(5, _tmpValue.timeTaken)
                statement.bindLong(6, _tmpValue.createdTime)
                statement.bindLong(7, _tmpValue.modifiedTime)
                // Booleans are stored as 1 or 0. readAlbums reads them back as true for any
                // nonzero value.
                statement.bindLong(8, if (_tmpValue.isSmart) {1L } else {0L})
                statement.bindLong(9, _tmpValue.type.toLong())
                statement.bindLong(10, if (_tmpValue.favorite) {1L } else {0L})
                statement.bindLong(11, _tmpValue.preview)
                statement.bindText(12, _tmpValue.searchStr)
            }

            // Two ids only. Whether a duplicate pair is ignored depends on the table's
            // constraints, since the query uses INSERT OR IGNORE.
            1 -> {
                val _tmpValue_1 = value as AlbumMediumCrossRef
                statement.bindLong(1, _tmpValue_1.albumId)
                statement.bindLong(2, _tmpValue_1.mediaStoreId)
            }

            // 26 values for media_del, bound in the order of the column list in createQuery.
            // Nullable fields get bindNull instead of a text or double value.
            2 -> {
                val _tmpValue_2 = value as MediumDeletion
                statement.bindLong(1, _tmpValue_2.mediaStoreId)
                statement.bindText(2, _tmpValue_2.pathSave)
                statement.bindText(3, _tmpValue_2.name)
                statement.bindText(4, _tmpValue_2.path)
                statement.bindText(5, _tmpValue_2.parentPath)
                statement.bindLong(6, _tmpValue_2.added)
                statement.bindLong(7, _tmpValue_2.modified)
                statement.bindLong(8, _tmpValue_2.taken)
                statement.bindLong(9, _tmpValue_2.size)
                statement.bindLong(10, _tmpValue_2.type.toLong())
                // Int-typed fields are widened with toLong, because bindLong is the only integer
                // binder.
                statement.bindLong(11, _tmpValue_2.videoDuration.toLong())
                statement.bindLong(12, _tmpValue_2.timeDelete)
                statement.bindLong(13, _tmpValue_2.width.toLong())
                statement.bindLong(14, _tmpValue_2.height.toLong())
                val _tmpLat: Double? = _tmpValue_2.lat
                if (_tmpLat == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindDouble(15, _tmpLat)
                }
                // The lon field goes to the column named `long` at position 16.
                val _tmpLong: Double? = _tmpValue_2.lon
                if (_tmpLong == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindDouble(16, _tmpLong)
                }
                statement.bindDouble(17, _tmpValue_2.frameRate.toDouble())
                val _tmpAddress: String? = _tmpValue_2.address
                if (_tmpAddress == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindText(18, _tmpAddress)
                }
                val _tmpDevice: String? = _tmpValue_2.device
                if (_tmpDevice == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindText(19, _tmpDevice)
                }
                val _tmpModel: String? = _tmpValue_2.model
                if (_tmpModel == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindText(20, _tmpModel)
                }
                val _tmpISO: String? = _tmpValue_2.iso
                if (_tmpISO == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindText(21, _tmpISO)
                }
                // mm, ev, f and s (focal length, exposure, f-number, shutter speed) go to the
                // columns of the same name, by position in the query.
                val _tmpMM: String? = _tmpValue_2.mm
                if (_tmpMM == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindText(22, _tmpMM)
                }
                val _tmpEV: String? = _tmpValue_2.ev
                if (_tmpEV == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindText(23, _tmpEV)
                }
                val _tmpF: String? = _tmpValue_2.f
                if (_tmpF == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindText(24, _tmpF)
                }
                val _tmpS: String? = _tmpValue_2.s
                if (_tmpS == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindText(25, _tmpS)
                }
                // is_bin is stored as 1 or 0 in the last placeholder, position 26.
                statement.bindLong(26, if (_tmpValue_2.isBin) {1L } else {0L})
            }

            // 19 values for exif. Positions 4 to 14 carry the same fields as media_del's positions
            // 15 to 25, shifted by the smaller set of leading columns.
            3 -> {
                val _tmpValue_3 = value as ExifData
                statement.bindLong(1, _tmpValue_3.mediaStoreId)
                statement.bindLong(2, _tmpValue_3.width.toLong())
                statement.bindLong(3, _tmpValue_3.height.toLong())
                val _tmpLat_1: Double? = _tmpValue_3.lat
                if (_tmpLat_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindDouble(4, _tmpLat_1)
                }
                val _tmpLong_1: Double? = _tmpValue_3.lon
                if (_tmpLong_1 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindDouble(5, _tmpLong_1)
                }
                statement.bindDouble(6, _tmpValue_3.frameRate.toDouble())
                val _tmpAddress_1: String? = _tmpValue_3.address
                if (_tmpAddress_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpAddress_1)
                }
                val _tmpDevice_1: String? = _tmpValue_3.device
                if (_tmpDevice_1 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmpDevice_1)
                }
                val _tmpModel_1: String? = _tmpValue_3.model
                if (_tmpModel_1 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmpModel_1)
                }
                val _tmpISO_1: String? = _tmpValue_3.iso
                if (_tmpISO_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmpISO_1)
                }
                val _tmpMM_1: String? = _tmpValue_3.mm
                if (_tmpMM_1 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpMM_1)
                }
                val _tmpEV_1: String? = _tmpValue_3.ev
                if (_tmpEV_1 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpEV_1)
                }
                val _tmpF_1: String? = _tmpValue_3.f
                if (_tmpF_1 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpF_1)
                }
                val _tmpS_1: String? = _tmpValue_3.s
                if (_tmpS_1 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpS_1)
                }
                // The three flags are stored as 1 or 0.
                statement.bindLong(15, if (_tmpValue_3.isPortrait) {1L } else {0L})
                statement.bindLong(16, if (_tmpValue_3.isSelfies) {1L } else {0L})
                statement.bindLong(17, if (_tmpValue_3.isPanorama) {1L } else {0L})
                statement.bindLong(18, _tmpValue_3.typeVideo.toLong())
                statement.bindText(19, _tmpValue_3.searchStr)
            }

            4 -> {
                // The favorites insert has a single mediaId column.
                val _tmpValue_4 = value as FavoriteEntity
                statement.bindLong(1, _tmpValue_4.mediaId)
            }

            5 -> {
                val _tmpValue_5 = value as LabelData
                statement.bindLong(1, _tmpValue_5.id)
                statement.bindLong(2, _tmpValue_5.mediaStoreId)
                statement.bindText(3, _tmpValue_5.text)
                statement.bindDouble(4, _tmpValue_5.confidence.toDouble())
            }

            6 -> {
                // There are 16 placeholders; fetchRelationship reads the same columns back in
                // this order.
                val _tmpValue_6 = value as Medium
                statement.bindLong(1, _tmpValue_6.mediaStoreId)
                statement.bindText(2, _tmpValue_6.name)
                statement.bindText(3, _tmpValue_6.path)
                val _tmpPathEdit: String? = _tmpValue_6.pathEdit
                if (_tmpPathEdit == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpPathEdit)
                }
                statement.bindText(5, _tmpValue_6.parentPath)
                statement.bindLong(6, _tmpValue_6.added)
                statement.bindLong(7, _tmpValue_6.modified)
                statement.bindLong(8, _tmpValue_6.taken)
                statement.bindLong(9, _tmpValue_6.size)
                statement.bindLong(10, _tmpValue_6.type.toLong())
                statement.bindLong(11, _tmpValue_6.videoDuration.toLong())
                statement.bindLong(12, if (_tmpValue_6.isFavorite) {1L } else {0L})
                statement.bindLong(13, if (_tmpValue_6.exifDone) {1L } else {0L})
                statement.bindLong(14, if (_tmpValue_6.labelDone) {1L } else {0L})
                statement.bindLong(15, _tmpValue_6.timeView)
                statement.bindText(16, _tmpValue_6.searchStr)
            }

            else -> {
                // Every tag other than 0 to 6 ends up here, so an unexpected tag casts its value
                // to RecentSearchEntity.
                val _tmpValue_7 = value as RecentSearchEntity
                statement.bindText(1, _tmpValue_7.key)
                statement.bindText(2, _tmpValue_7.searchStr)
                statement.bindText(3, _tmpValue_7.pathPreview)
                statement.bindLong(4, _tmpValue_7.timeSearch)
            }
        }
    }

    /**
     * Returns a fixed SQL string for the tag. Each string has exactly as many placeholders as bind
     * fills for the same tag.
     */
    fun createQuery(): String {
        when (this.tag) {
            // OR REPLACE lets a row with an existing key overwrite the old row instead of failing.
            0 -> return "INSERT OR REPLACE INTO `album` (`albumId`,`name`,`content`,`path`,`time`,`created_time`,`modified_time`,`is_smart`,`type`,`favorite`,`preview`,`search_str`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
            // Tags 1 and 4 use OR IGNORE, so a conflicting row is kept as it is and the new one is
            // dropped without error.
            1 -> return "INSERT OR IGNORE INTO `album_medium_cross_ref` (`albumId`,`media_store_id`) VALUES (?,?)"
            2 -> return "INSERT OR REPLACE INTO `media_del` (`media_store_id`,`path_save`,`filename`,`full_path`,`parent_path`,`time_added`,`last_modified`,`date_taken`,`size`,`type`,`video_duration`,`time_delete`,`width`,`height`,`lat`,`long`,`frameRate`,`address`,`device`,`model`,`iso`,`mm`,`ev`,`f`,`s`,`is_bin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            3 -> return "INSERT OR REPLACE INTO `exif` (`media_store_id`,`width`,`height`,`lat`,`long`,`frameRate`,`address`,`device`,`model`,`iso`,`mm`,`ev`,`f`,`s`,`is_portrait`,`is_selfies`,`is_panorama`,`type_video`,`search_str`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            4 -> return "INSERT OR IGNORE INTO `favorites` (`mediaId`) VALUES (?)"
            // As with album, nullif(?, 0) lets a label with id 0 be inserted without a given key.
            5 -> return "INSERT OR REPLACE INTO `label_data` (`id`,`media_store_id`,`text`,`confidence`) VALUES (nullif(?, 0),?,?,?)"
            6 -> return "INSERT OR REPLACE INTO `media` (`media_store_id`,`filename`,`full_path`,`path_edit`,`parent_path`,`time_added`,`last_modified`,`date_taken`,`size`,`type`,`video_duration`,`is_favorite`,`exifDone`,`label_done`,`time_view`,`search_str`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> return "INSERT OR REPLACE INTO `recent_search` (`key`,`search_str`,`path_preview`,`time_search`) VALUES (?,?,?,?)"
        }
    }

    /**
     * A null iterable is a no-op. The shown callers run this inside a writable transaction through
     * performSuspending.
     */
    public fun insertAll(connection: SQLiteConnection, entities: Iterable<Any?>?) {
        if (entities == null) {
            return
        }
        // The query is prepared once for the whole batch, and use closes it when the loop ends or
        // throws.
        val _stmt: SQLiteStatement = connection.prepare(this.createQuery())

        _stmt.use {
            for (_entity: Any? in entities) {
                // Null elements are skipped without being bound.
                if (_entity != null) {
                    bind(_stmt, `value` = _entity)
                    _stmt.step()
                    // reset lets the same prepared statement be stepped again for the next entity.
                    // Parameters are all rebound by bind before each step.
                    _stmt.reset()
                }
            }
        }
    }

    /**
     * Writes a single entity. It is not checked for null, so a null reaches the cast in bind and
     * throws.
     */
    public fun insert(connection: SQLiteConnection, entity: Any?) {
        val _stmt: SQLiteStatement = connection.prepare(this.createQuery())
        _stmt.use {
            bind(statement = _stmt, `value` = entity)
            // One step runs the insert. insertAlbum then reads the change count and last rowid
            // from the same connection.
            _stmt.step()
        }
    }
}
