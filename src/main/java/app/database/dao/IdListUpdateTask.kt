/*
 * Executes caller-supplied SQL whose placeholders are filled, in order from 1, with the elements
 * of idList converted to Long. Modes 0 to 3 return mf.k_2.a. Any other mode returns the value of
 * b9.f1_2.a(connection), taken after the statement has run while it is still open. The statement
 * is closed on every path.
 */
package app.database.dao

import q4.*
import androidx.sqlite.SQLiteConnection

/**
 * The fields copy the constructor arguments unchanged; nothing is checked until invoke.
 */
class IdListUpdateTask(sql: String?, idList: List<*>?, mode: Int) : ag.l_2 {

    @JvmField
    val mode: Int = mode
    @JvmField
    val sql: String? = sql
    @JvmField
    val idList: List<*>? = idList

    override fun invoke(sQLiteConnection: Any?): Any? {
        when (this.mode) {
            0 -> {
                // idList must be non-null and hold only Number values, since a null list or
                // element fails the cast. Elements fill 1, 2, 3 in turn: ids [5, 8] put 5 at 1 and
                // 8 at 2, so the SQL needs one placeholder per element.
                val idList = this.idList as List<*>
                val connection = sQLiteConnection as SQLiteConnection
                val sQLiteStatement = connection.V(sql)
                try {
                    var index = 1
                    for (id in idList) {
                        sQLiteStatement.c(index, (id as Number).toLong())
                        index++
                    }
                    sQLiteStatement.R()
                } finally {
                    sQLiteStatement.close()
                }
                return mf.k_2.a
            }

            // Modes 1, 2 and 3 repeat mode 0 exactly; only the final branch differs, and only in
            // what it returns.
            1 -> {
                val idList = this.idList as List<*>
                val connection = sQLiteConnection as SQLiteConnection
                val sQLiteStatement = connection.V(sql)
                try {
                    var index = 1
                    for (id in idList) {
                        sQLiteStatement.c(index, (id as Number).toLong())
                        index++
                    }
                    sQLiteStatement.R()
                } finally {
                    sQLiteStatement.close()
                }
                return mf.k_2.a
            }

            2 -> {
                val idList = this.idList as List<*>
                val connection = sQLiteConnection as SQLiteConnection
                val sQLiteStatement = connection.V(sql)
                try {
                    var index = 1
                    for (id in idList) {
                        sQLiteStatement.c(index, (id as Number).toLong())
                        index++
                    }
                    sQLiteStatement.R()
                } finally {
                    sQLiteStatement.close()
                }
                return mf.k_2.a
            }

            3 -> {
                val idList = this.idList as List<*>
                val connection = sQLiteConnection as SQLiteConnection
                val sQLiteStatement = connection.V(sql)
                try {
                    var index = 1
                    for (id in idList) {
                        sQLiteStatement.c(index, (id as Number).toLong())
                        index++
                    }
                    sQLiteStatement.R()
                } finally {
                    sQLiteStatement.close()
                }
                return mf.k_2.a
            }

            else -> {
                // Same binding as the other modes; the return expression is evaluated before
                // finally runs, so b9.f1_2.a sees the connection right after the statement and
                // before it is closed.
                val idList = this.idList as List<*>
                val connection = sQLiteConnection as SQLiteConnection
                val sQLiteStatement = connection.V(sql)
                try {
                    var index = 1
                    for (id in idList) {
                        sQLiteStatement.c(index, (id as Number).toLong())
                        index++
                    }
                    sQLiteStatement.R()
                    // number of rows changed by the statement
                    return b9.f1_2.a(connection)
                } finally {
                    sQLiteStatement.close()
                }
            }
        }
    }
}
