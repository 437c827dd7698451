// Stand-in for Room's transaction body wrapper (internal): runs the caller's block on the transaction scope.
package app.db

class TransactionBlock(val continuation: Any?, val block: (Any?) -> Any?, val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? = block(scope)
}
