// Stand-in for Room's RoomSQLiteQuery as the shrunk code reads it: the sql and its bound values per slot
// (binding types 1 null, 2 long, 3 double, 4 string, 5 blob).
package query

class BoundQuery(@JvmField val sql: String, capacity: Int) {
    @JvmField val bindingTypes = IntArray(capacity + 1)
    @JvmField val longBindings = LongArray(capacity + 1)
    @JvmField val doubleBindings = DoubleArray(capacity + 1)
    @JvmField val stringBindings = arrayOfNulls<String>(capacity + 1)
    @JvmField val blobBindings = arrayOfNulls<ByteArray>(capacity + 1)
}
