package app.hpack

/**
 * Holds up to COUNT values by id. A value counts only when its bit in `set` is on.
 */
class Settings {
    /** Bitfield of which flags that values contains. */
    @JvmField
    var set = 0

    /** Flag values. */
    @JvmField
    val values: IntArray

    init {
        values = IntArray(COUNT)
    }

    /**
     * Falls back to 65535 when id 7 was never set, even if values[7] holds something.
     */
    val initialWindowSize: Int
        get() = if ((set and FLAG_INITIAL_WINDOW_SIZE) !=
            0
        ) {
            values[PEER_INITIAL_WINDOW_SIZE]
        } else {
            65535
        }

    operator fun set(
        id: Int,
        value: Int,
    ) {
        // Ids outside 0..9 are ignored without error.
        if (id in values.indices) {
            set = set or (1 shl id)
            values[id] = value
        }
    }

    /**
     * Copies only the ids set in `other`. Ids unset there keep their current value here.
     */
    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (other.set and (1 shl i) != 0) {
                set(i, other.values[i])
            }
        }
    }

    companion object {
        private const val COUNT: Int = 10

        private const val FLAG_INITIAL_WINDOW_SIZE: Int = 1 shl 7 // Maps to settings id 7.

        /** Index of the initial window size value. */
        private const val PEER_INITIAL_WINDOW_SIZE = 7
    }
}
