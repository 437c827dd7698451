// androidx.collection.LongSparseArray with the short member names the query code calls.
package u

import androidx.collection.LongSparseArray

class g_2<E>(@Suppress("UNUSED_PARAMETER") unused: Any?) : LongSparseArray<E>() {
    fun c(key: Long): Int = indexOfKey(key)

    fun f(key: Long, value: E) = put(key, value)

    fun b(key: Long): E? = get(key)
}
