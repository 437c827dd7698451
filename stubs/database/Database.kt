// Room 2.8's Transactor and transaction type under the names the trigger-sync code uses, and stand-ins for the
// statements it runs in a transaction (Room's internal invalidation-tracker statements).
package database

import androidx.room.TransactionScope

typealias Transactor = androidx.room.Transactor

object TransactionType {
    @JvmField val IMMEDIATE = androidx.room.Transactor.SQLiteTransactionType.IMMEDIATE
}

/** One SQL statement, run through the runner. */
class Statement(@JvmField val sql: String)

fun interface StatementRunner {
    suspend fun run(transactor: Transactor, statement: Statement)
}

/** Runs each statement in order inside the transaction. */
class TransactionBlock(
    private val statements: Array<Statement>,
    private val runner: StatementRunner,
    private val transactor: Transactor,
    private val continuation: Any?
) : suspend (TransactionScope<Unit>) -> Unit {
    override suspend fun invoke(scope: TransactionScope<Unit>) {
        for (statement in statements) runner.run(transactor, statement)
    }
}
