// The short member names the query code calls on androidx.sqlite's SQLiteConnection and
// SQLiteStatement.
package q4

fun androidx.sqlite.SQLiteConnection.V(sql: String?): androidx.sqlite.SQLiteStatement = prepare(sql!!)

fun androidx.sqlite.SQLiteStatement.c(index: Int, value: Long) = bindLong(index, value)

fun androidx.sqlite.SQLiteStatement.e(index: Int) = bindNull(index)

fun androidx.sqlite.SQLiteStatement.u(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindText(index, value)

fun androidx.sqlite.SQLiteStatement.R(): Boolean = step()

fun androidx.sqlite.SQLiteStatement.K(index: Int): String = getText(index)
