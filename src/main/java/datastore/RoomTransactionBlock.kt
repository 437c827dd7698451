/*
 * Calls the block with value as MutablePreferences and returns Unit for mode 0; otherwise returns
 * the block's result on RawConnections.of(value).
 */
package datastore

import androidx.datastore.preferences.core.MutablePreferences

class RoomTransactionBlock constructor(
    private val mode: Int,
    private val block: (Any?) -> Any?
) {

    suspend operator fun invoke(value: Any?): Any? {
        return when (this.mode) {
            0 -> {
                this.block(value as MutablePreferences)
                Unit
            }

            else -> {
                this.block(RawConnections.of(value))
            }

        }
    }
}
