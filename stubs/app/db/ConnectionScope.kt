// Stand-in for Room's pooled-connection transactor (internal): whether a transaction is open, and running a
// block in one.
package app.db

interface ConnectionScope {
    suspend fun isInTransaction(): Boolean

    suspend fun runInTransaction(mode: TransactionMode, block: TransactionBlock): Any?
}
