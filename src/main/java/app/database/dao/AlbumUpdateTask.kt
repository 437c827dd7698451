/*
 * Rewrites the editable columns of one album row, keyed by albumId, with values fixed at
 * construction, when invoked with an androidx SQLite connection, and returns mf.k_2.a afterwards.
 */
package app.database.dao

import q4.*

class AlbumUpdateTask : ag.l_2 {

    @JvmField
    val preview: Long
    @JvmField
    val name: String?
    @JvmField
    val content: String?
    @JvmField
    val modifiedTime: Long
    @JvmField
    val searchStr: String?
    @JvmField
    val albumId: Long

    constructor(preview: Long, name: String?, content: String?, modifiedTime: Long, searchStr: String?, albumId: Long) {
        this.preview = preview
        this.name = name
        this.content = content
        this.modifiedTime = modifiedTime
        this.searchStr = searchStr
        this.albumId = albumId
    }

    override fun invoke(sQLiteConnection: Any?): Any? {
        val connection: androidx.sqlite.SQLiteConnection = sQLiteConnection as androidx.sqlite.SQLiteConnection
        // Placeholders 1 to 6 follow the column order in the SQL, with albumId last in the WHERE
        // clause; an albumId that matches no row changes nothing.
        val sQLiteStatement: androidx.sqlite.SQLiteStatement = connection.V(" UPDATE album SET preview = ?, name = ?, content = ?, modified_time = ?, search_str = ? WHERE albumId = ?")
        try {
            sQLiteStatement.c(1, preview)
            val name = this.name
            // A null name or content goes through a separate binding call, while searchStr at
            // placeholder 5 is passed as is, null or not.
            if (name == null) {
                sQLiteStatement.e(2)
            } else {
                sQLiteStatement.u(2, name)
            }
            val content = this.content
            if (content == null) {
                sQLiteStatement.e(3)
            } else {
                sQLiteStatement.u(3, content)
            }
            sQLiteStatement.c(4, modifiedTime)
            sQLiteStatement.u(5, searchStr)
            sQLiteStatement.c(6, albumId)
            sQLiteStatement.R()
        } finally {
            sQLiteStatement.close()
        }
        return mf.k_2.a
    }
}
