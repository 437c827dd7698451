/*
 * Sets a favourite flag for one row with an androidx SQLite connection passed to invoke. Mode 0
 * writes the favorite column of the album keyed by albumId; any other mode writes is_favorite of
 * the media row keyed by media_store_id. The Boolean is stored as 1 or 0, and mf.k_2.a is returned
 * afterwards.
 */
package app.database.dao

import q4.*

class FavoriteUpdateTask : ag.l_2 {

    @JvmField
    val id: Long
    @JvmField
    val favorite: Boolean
    @JvmField
    val mode: Int

    constructor(id: Long, mode: Int, favorite: Boolean) {
        this.mode = mode
        this.favorite = favorite
        this.id = id
    }

    override fun invoke(sQLiteConnection: Any?): Any? {
        val sql: String
        val favorite: Boolean = this.favorite
        val connection: androidx.sqlite.SQLiteConnection
        val sQLiteStatement: androidx.sqlite.SQLiteStatement

        when (mode) {
            0 -> {
                sql = "UPDATE album SET favorite = ? WHERE albumId = ?"
                connection = sQLiteConnection as androidx.sqlite.SQLiteConnection
                sQLiteStatement = connection.V(sql)
                try {
                    // true is written as 1L and false as 0L; in this branch the id at placeholder
                    // 2 is an albumId.
                    sQLiteStatement.c(1, if (favorite) {
                        1
                    } else {
                        0
                    }.toLong())
                    sQLiteStatement.c(2, id)
                    sQLiteStatement.R()
                } finally {
                    sQLiteStatement.close()
                }
            }

            else -> {
                // Same 1/0 encoding, but id is matched against media_store_id.
                sql = "UPDATE media SET is_favorite = ? WHERE media_store_id = ?"
                connection = sQLiteConnection as androidx.sqlite.SQLiteConnection
                sQLiteStatement = connection.V(sql)
                try {
                    sQLiteStatement.c(1, if (favorite) {
                        1
                    } else {
                        0
                    }.toLong())
                    sQLiteStatement.c(2, id)
                    sQLiteStatement.R()
                } finally {
                    sQLiteStatement.close()
                }
            }
        }
        return mf.k_2.a
    }
}
