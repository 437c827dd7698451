// The support-SQLite program under the name the shrunk code uses, and a query that binds its values.
package sql

typealias SqlProgram = androidx.sqlite.db.SupportSQLiteProgram

interface SqlQuery {
    fun getKey(): String
    fun writeValues(program: SqlProgram)
}
