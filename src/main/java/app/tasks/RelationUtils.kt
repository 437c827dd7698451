package app.tasks

import androidx.collection.LongSparseArray

/** Splits a large key map into chunks Room can bind, and runs fetch on each (Room's RelationUtil). */
object RelationUtils {
    @JvmStatic
    fun <V> fetchRecursively(map: LongSparseArray<V>, isRelationCollection: Boolean, fetch: (LongSparseArray<V>) -> Unit) =
        androidx.room.util.recursiveFetchLongSparseArray(map, isRelationCollection, fetch)
}
