// Stand-in for DataStore's migration cleanup lambda under its shrunk name: runs the migration's cleanUp.
package a1

class h_2(private val migration: d1.d_2, private val continuation: Any?, private val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() = migration.cleanUp()
}
