/*
 * Wraps a caller's block as a suspend function of a ConnectionScope that runs the block in an
 * IMMEDIATE transaction and keeps the provider's change tracker in step around it.
 * ListLoadCoroutine case 0 builds it with caseIndex 1 and passes it to
 * ProviderFlow.withConnection, so that path takes the else branch.
 */
package app.ui2

import app.db.ConnectionScope
import app.db.ProviderFlow
import app.db.TransactionBlock
import app.db.TransactionMode

class ConnectionRetryCoroutine(
    val connection: ProviderFlow,
    val block: (Any?) -> Any?,
    val caseIndex: Int
) : suspend (ConnectionScope) -> Any? {

    // Syncs the change tracker before an outermost transaction and refreshes it afterwards.
    override suspend fun invoke(scope: ConnectionScope): Any? {
        // The two branches match except for the last TransactionBlock argument.
        when (caseIndex) {
            0 -> {
                val mode = TransactionMode.IMMEDIATE
                if (!scope.isInTransaction()) {
                    connection.changeTracker().sync()
                }
                val result = scope.runInTransaction(mode, TransactionBlock(null, block, 1))
                // Checked again after the block returns, so a call nested inside a still-open
                // enclosing transaction skips the refresh.
                if (!scope.isInTransaction()) {
                    val tracker = connection.changeTracker()
                    tracker.invalidator.refresh(tracker.onRefreshed, tracker.observedTables)
                }
                return result
            }

            else -> {
                val mode = TransactionMode.IMMEDIATE
                if (!scope.isInTransaction()) {
                    connection.changeTracker().sync()
                }
                val result = scope.runInTransaction(mode, TransactionBlock(null, block, 2))
                if (!scope.isInTransaction()) {
                    val tracker = connection.changeTracker()
                    tracker.invalidator.refresh(tracker.onRefreshed, tracker.observedTables)
                }
                return result
            }
        }
    }
}
