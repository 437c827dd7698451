package collection

/** The obfuscated build's names for androidx.collection's LongSparseArray and ArraySet. */
typealias LongSparseMap<E> = androidx.collection.LongSparseArray<E>

typealias LongArrayList<E> = androidx.collection.ArraySet<E>
