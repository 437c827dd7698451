// The androidx.sqlite connection and statement under their shortened names, with the short
// member names the query code calls.
package q4

typealias SQLiteConnection = androidx.sqlite.SQLiteConnection
typealias a_2 = androidx.sqlite.SQLiteConnection
typealias c_2 = androidx.sqlite.SQLiteStatement

fun androidx.sqlite.SQLiteConnection.V(sql: String?): androidx.sqlite.SQLiteStatement = prepare(sql!!)

fun androidx.sqlite.SQLiteStatement.c(index: Int, value: Long) = bindLong(index, value)

fun androidx.sqlite.SQLiteStatement.e(index: Int) = bindNull(index)

fun androidx.sqlite.SQLiteStatement.u(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindText(index, value)

fun androidx.sqlite.SQLiteStatement.R(): Boolean = step()

fun androidx.sqlite.SQLiteStatement.K(index: Int): String = getText(index)
