/*
 * Runs one of two fixed SQL jobs on an androidx SQLite connection passed to invoke, chosen by
 * which constructor built the object. The id-and-dao constructor loads one album row by albumId
 * together with its media: a media-list map is filled through the dao's fetchRelationship before
 * the AlbumWithMedia is built. The path-and-id constructor writes path_edit on the media row whose
 * media_store_id equals id and returns mf.k_2.a. Fields are set once in a constructor and only
 * read in invoke.
 */
package app.database.dao

import q4.*

import app.album2.Album
import app.album2.AlbumWithMedia
import app.media.model.Medium

@Suppress("UNCHECKED_CAST")
class AlbumLoadTask : ag.l_2 {
    /**
     * Selector values for type; each constructor fixes one of them, and invoke sends any value
     * other than TYPE_ALBUM to the path update.
     */
    companion object {
        private const val TYPE_ALBUM = 0
        private const val TYPE_PATH = 1
    }

    @JvmField
    val type: Int
    @JvmField
    val id: Long
    /**
     * Holds the AlbumMediumCrossRefDao for the album load or the path string for the update;
     * invoke casts it according to type, so a null dao fails the cast in the album branch.
     */
    @JvmField
    val argument: Any?

    constructor(id: Long, queryTask: AlbumMediumCrossRefDao?) {
        this.type = TYPE_ALBUM
        this.id = id
        this.argument = queryTask
    }

    /**
     * Here id is matched against media_store_id in the media table, not against albumId.
     */
    constructor(path: String?, id: Long) {
        this.type = TYPE_PATH
        this.argument = path
        this.id = id
    }

    override operator fun invoke(conn: Any?): Any? {
        when (type) {
            TYPE_ALBUM -> {
                val id = this.id
                val queryTask = this.argument as AlbumMediumCrossRefDao
                val idConn = conn as androidx.sqlite.SQLiteConnection
                val statement = idConn.V("SELECT * FROM album WHERE albumId = ?")
                try {
                    statement.c(1, id)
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
                    // album id -> media list, filled by the relationship query
                    val mediaByAlbum = u.g_2<MutableList<Medium>>(null)
                    // First pass over every matching row: each albumId gets an empty list in the
                    // map, and a repeated albumId keeps its existing list because of the contains
                    // check.
                    while (statement.R()) {
                        val key = statement.getLong(albumIdColumn)
                        val contains = mediaByAlbum.c(key) >= 0
                        if (!contains) {
                            mediaByAlbum.f(key, ArrayList())
                        }
                    }
                    // Rewinds the statement so the album row can be read again after the
                    // relationship query has filled the map; without it the second read would
                    // start past the last row.
                    statement.reset()
                    queryTask.fetchRelationship(idConn, mediaByAlbum)
                    // Only the first row becomes an Album; when the id matched no row the method
                    // returns null.
                    if (statement.R()) {
                        // Integer flags become Boolean by comparing with 0, e.g. is_smart 1 gives
                        // true and favorite 0 gives false; type is narrowed to Int.
                        val album = Album(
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
                        // checkNotNull throws IllegalStateException if no list is stored under
                        // this albumId; the first pass stored one for each row's key before the
                        // rewind.
                        val media = checkNotNull(mediaByAlbum.b(statement.getLong(albumIdColumn))) as List<Nothing>
                        return AlbumWithMedia(album, media)
                    }
                    return null
                } finally {
                    // Closes the statement on every path, including the early AlbumWithMedia
                    // return and any exception thrown by the dao call.
                    statement.close()
                }
            }

            else -> {
                val path = this.argument as String?
                val id = this.id
                val idConn = conn as androidx.sqlite.SQLiteConnection
                // Placeholder 1 is the new path_edit (may be null) and 2 is the media_store_id; an
                // id matching no media row changes nothing, and the code does not check how many
                // rows changed.
                val statement = idConn.V(" UPDATE media SET path_edit = ? WHERE media_store_id = ?")
                try {
                    statement.u(1, path)
                    statement.c(2, id)
                    statement.R()
                } finally {
                    statement.close()
                }
                // The update yields no data; the same mf.k_2.a value is returned after every
                // completed update.
                return mf.k_2.a
            }
        }
    }
}
