// Stand-in for Room's RoomDatabase as the obfuscated build names it: g = createOpenHelper(configuration),
// p = is open, s = in a transaction; left to the concrete database.
package i4

import androidx.room.DatabaseConfiguration

abstract class v_2 {
    abstract fun g(config: DatabaseConfiguration): Any?

    abstract fun p(): Boolean

    abstract fun s(): Boolean
}
