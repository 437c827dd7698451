/*
 * Orders migration steps by major number, then by minor, ignoring the from and to strings.
 */
package app.ui2

class MigrationStep(
    val from: String,
    val major: Int,
    val minor: Int,
    val to: String
) : Comparable<MigrationStep> {

    override fun compareTo(other: MigrationStep): Int {
        val byMajor = major - other.major
        return if (byMajor == 0) minor - other.minor else byMajor
    }
}
