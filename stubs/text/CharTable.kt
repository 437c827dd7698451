// Stand-in for the table whose class app.player.PlayerBase (kind 2) initializes before it makes its pool.
package text

object CharTable {
    @JvmField
    val chars = CharArray(0)
}
