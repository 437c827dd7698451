/*
 * Reads either albums or deletion records from an androidx SQLite connection, selected by isLarge,
 * with the Boolean label turned into a 1/0 filter value. With isLarge 0 it returns every album
 * whose is_smart equals the flag, newest created first; any other value returns every media_del
 * row whose is_bin equals the flag, mapped to MediumDeletion objects. Each branch prepares one
 * statement, gets the column indexes once, builds a new ArrayList row by row and closes the
 * statement in a finally block, so the result is empty, not null, when nothing matches.
 */
package app.database.dao

import q4.*

import app.album2.Album
import app.media.model.MediumDeletion

/**
 * isLarge is compared only with 0, so any non-zero value selects the media_del query.
 */
class QueryAllTask(label: Boolean, isLarge: Int) : ag.l_2 {

    @JvmField
    val isLarge: Int = isLarge
    @JvmField
    val label: Boolean = label

    override operator fun invoke(act: Any?): Any? {
        when (this.isLarge) {
            0 -> {
                // label true gives 1 and false gives 0, e.g. QueryAllTask(true, 0) lists smart
                // albums and QueryAllTask(false, 0) lists all the others.
                val isSmart = if (this.label) 1 else 0
                val connection = act as androidx.sqlite.SQLiteConnection
                // Unlike QueryAlbumsByTypeTask there is no type filter; every album with the
                // chosen is_smart value comes back.
                val statement = connection.V("SELECT * FROM album WHERE is_smart = ? ORDER BY created_time DESC")
                val smart = isSmart.toLong()
                try {
                    statement.c(1, smart)
                    // Indexes for the twelve album columns are fetched before the loop and reused
                    // for every row; the Album arguments below must stay in step with them.
                    val albumIdColumn = b9.g1_2.c(statement, "albumId")
                    val nameColumn = b9.g1_2.c(statement, "name")
                    val contentColumn = b9.g1_2.c(statement, "content")
                    val pathColumn = b9.g1_2.c(statement, "path")
                    val timeColumn = b9.g1_2.c(statement, "time")
                    val createdTimeColumn = b9.g1_2.c(statement, "created_time")
                    val modifiedTimeColumn = b9.g1_2.c(statement, "modified_time")
                    val isSmartColumn = b9.g1_2.c(statement, "is_smart")
                    val typeColumn = b9.g1_2.c(statement, "type")
                    val favoriteColumn = b9.g1_2.c(statement, "favorite")
                    val previewColumn = b9.g1_2.c(statement, "preview")
                    val searchStrColumn = b9.g1_2.c(statement, "search_str")
                    val albums = ArrayList<Album>()
                    // Each row becomes one Album: name, content and path may be null, is_smart and
                    // favorite become true for any non-zero value, and type is narrowed to Int.
                    // For example is_smart 1, favorite 0 and type 2 give true, false and 2.
                    while (statement.R()) {
                        albums.add(
                            Album(
                                statement.getLong(albumIdColumn),
                                if (statement.isNull(nameColumn)) null else statement.K(nameColumn),
                                if (statement.isNull(contentColumn)) null else statement.K(contentColumn),
                                if (statement.isNull(pathColumn)) null else statement.K(pathColumn),
                                statement.getLong(timeColumn),
                                statement.getLong(createdTimeColumn),
                                statement.getLong(modifiedTimeColumn),
                                statement.getLong(isSmartColumn).toInt() != 0,
                                statement.getLong(typeColumn).toInt(),
                                statement.getLong(favoriteColumn).toInt() != 0,
                                statement.getLong(previewColumn),
                                statement.K(searchStrColumn)
                            )
                        )
                    }
                    // The list keeps the created_time DESC order of the query.
                    return albums
                } finally {
                    statement.close()
                }
            }

            else -> {
                // Same 1/0 encoding applied to is_bin: label true lists rows with is_bin 1, false
                // those with 0.
                val isBin = if (this.label) 1 else 0
                val connection = act as androidx.sqlite.SQLiteConnection
                val statement = connection.V("SELECT * FROM media_del WHERE is_bin = ?")
                try {
                    statement.c(1, isBin.toLong())
                    // Twenty-six column indexes are fetched once; the MediumDeletion arguments
                    // below use them in constructor order, so a new column needs both an index
                    // lookup and an argument at the matching position.
                    val mediaStoreIdColumn = b9.g1_2.c(statement, "media_store_id")
                    val pathSaveColumn = b9.g1_2.c(statement, "path_save")
                    val filenameColumn = b9.g1_2.c(statement, "filename")
                    val fullPathColumn = b9.g1_2.c(statement, "full_path")
                    val parentPathColumn = b9.g1_2.c(statement, "parent_path")
                    val timeAddedColumn = b9.g1_2.c(statement, "time_added")
                    val lastModifiedColumn = b9.g1_2.c(statement, "last_modified")
                    val dateTakenColumn = b9.g1_2.c(statement, "date_taken")
                    val sizeColumn = b9.g1_2.c(statement, "size")
                    val typeColumn = b9.g1_2.c(statement, "type")
                    val videoDurationColumn = b9.g1_2.c(statement, "video_duration")
                    val timeDeleteColumn = b9.g1_2.c(statement, "time_delete")
                    val widthColumn = b9.g1_2.c(statement, "width")
                    val heightColumn = b9.g1_2.c(statement, "height")
                    val latColumn = b9.g1_2.c(statement, "lat")
                    val longColumn = b9.g1_2.c(statement, "long")
                    val frameRateColumn = b9.g1_2.c(statement, "frameRate")
                    val addressColumn = b9.g1_2.c(statement, "address")
                    val deviceColumn = b9.g1_2.c(statement, "device")
                    val modelColumn = b9.g1_2.c(statement, "model")
                    val isoColumn = b9.g1_2.c(statement, "iso")
                    val mmColumn = b9.g1_2.c(statement, "mm")
                    val evColumn = b9.g1_2.c(statement, "ev")
                    val fColumn = b9.g1_2.c(statement, "f")
                    val sColumn = b9.g1_2.c(statement, "s")
                    val isBinColumn = b9.g1_2.c(statement, "is_bin")
                    val deletions = ArrayList<MediumDeletion>()
                    // For each row, lat, long, address, device, model, iso, mm, ev, f and s become
                    // null when the column is NULL; the other columns are read directly. type,
                    // video_duration, width and height are Long values narrowed with toInt, so a
                    // value beyond the Int range wraps; frameRate is read as Double and narrowed
                    // to Float; a non-zero is_bin becomes true.
                    while (statement.R()) {
                        deletions.add(
                            MediumDeletion(
                                statement.getLong(mediaStoreIdColumn),
                                statement.K(pathSaveColumn),
                                statement.K(filenameColumn),
                                statement.K(fullPathColumn),
                                statement.K(parentPathColumn),
                                statement.getLong(timeAddedColumn),
                                statement.getLong(lastModifiedColumn),
                                statement.getLong(dateTakenColumn),
                                statement.getLong(sizeColumn),
                                statement.getLong(typeColumn).toInt(),
                                statement.getLong(videoDurationColumn).toInt(),
                                statement.getLong(timeDeleteColumn),
                                statement.getLong(widthColumn).toInt(),
                                statement.getLong(heightColumn).toInt(),
                                if (statement.isNull(latColumn)) null else statement.getDouble(latColumn),
                                if (statement.isNull(longColumn)) null else statement.getDouble(longColumn),
                                statement.getDouble(frameRateColumn).toFloat(),
                                if (statement.isNull(addressColumn)) null else statement.K(addressColumn),
                                if (statement.isNull(deviceColumn)) null else statement.K(deviceColumn),
                                if (statement.isNull(modelColumn)) null else statement.K(modelColumn),
                                if (statement.isNull(isoColumn)) null else statement.K(isoColumn),
                                if (statement.isNull(mmColumn)) null else statement.K(mmColumn),
                                if (statement.isNull(evColumn)) null else statement.K(evColumn),
                                if (statement.isNull(fColumn)) null else statement.K(fColumn),
                                if (statement.isNull(sColumn)) null else statement.K(sColumn),
                                statement.getLong(isBinColumn).toInt() != 0
                            )
                        )
                    }
                    // The query has no ORDER BY, so row order is whatever SQLite produces.
                    return deletions
                } finally {
                    // Closed after the list is returned and also when a cast or read throws
                    // partway through the loop.
                    statement.close()
                }
            }
        }
    }
}
