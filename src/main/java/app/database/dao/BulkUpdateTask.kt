/*
 * Runs one of two kinds of write on an androidx SQLite connection, chosen by mode. Modes 0 and 1
 * execute the caller's SQL in text with id at placeholder 1 and each list element at the following
 * placeholders. Any other mode sets address and search_str on the exif row for a media_store_id,
 * and the three-argument constructor always selects it with 2. Every branch returns mf.k_2.a.
 */
package app.database.dao

import q4.*

class BulkUpdateTask : ag.l_2 {

    @JvmField
    val text: String?
    @JvmField
    val id: Long
    // Either a List of numbers (modes 0 and 1) or the search string (mode 2); invoke casts it by
    // mode, so pairing the four-argument constructor with mode 2 fails at the String cast.
    @JvmField
    val argument: Any?
    @JvmField
    val mode: Int

    constructor(id: Long, address: String?, searchStr: String?) {
        this.mode = 2
        this.text = address
        this.argument = searchStr
        this.id = id
    }

    constructor(sql: String?, id: Long, ids: List<*>?, mode: Int) {
        this.mode = mode
        this.text = sql
        this.id = id
        this.argument = ids
    }

    override fun invoke(sQLiteConnection: Any?): Any? {
        when (this.mode) {
            0 -> {
                val id = this.id
                val ids = this.argument as List<*>
                val connection = sQLiteConnection as androidx.sqlite.SQLiteConnection
                // Placeholder numbering: id at 1, then list elements from 2 upward; e.g. id 7 and
                // ids [3, 9] put 7 at 1, 3 at 2 and 9 at 3. A null or non-Number element fails the
                // cast.
                val statement = connection.V(this.text)
                try {
                    statement.c(1, id)
                    // list values are bound after the leading id parameter
                    var index = 2
                    for (value in ids) {
                        statement.c(index, (value as Number).toLong())
                        index++
                    }
                    statement.R()
                } finally {
                    statement.close()
                }
            }

            // Identical to mode 0; both modes take the same steps.
            1 -> {
                val id = this.id
                val ids = this.argument as List<*>
                val connection = sQLiteConnection as androidx.sqlite.SQLiteConnection
                val statement = connection.V(this.text)
                try {
                    statement.c(1, id)
                    var index = 2
                    for (value in ids) {
                        statement.c(index, (value as Number).toLong())
                        index++
                    }
                    statement.R()
                } finally {
                    statement.close()
                }
            }

            else -> {
                val searchStr = this.argument as String?
                val id = this.id
                val connection = sQLiteConnection as androidx.sqlite.SQLiteConnection
                val statement = connection.V("UPDATE exif SET address = ?, search_str = ? WHERE media_store_id = ?")
                val address = this.text
                try {
                    if (address == null) statement.e(1) else statement.u(1, address)
                    statement.u(2, searchStr)
                    statement.c(3, id)
                    statement.R()
                } finally {
                    statement.close()
                }
            }
        }
        return mf.k_2.a
    }
}
