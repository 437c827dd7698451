/*
 * Holds an album or smart memory; the init block rebuilds searchStr on every construction,
 * including copy(), so a searchStr passed in is always replaced. Later changes to name or content
 * do not update it until buildSearchStr is called and its result is assigned.
 */
package app.album2

import app.media.task.toSearchText

data class Album(
    val albumId: Long, var name: String?, var content: String?, val path: String?,
    val timeTaken: Long, val createdTime: Long, val modifiedTime: Long, val isSmart: Boolean,
    val type: Int, val favorite: Boolean, var preview: Long, var searchStr: String
) {
    companion object {
        const val SMART = 1
    }

    // Constructor for creating new album or smart memory
    constructor(
        name: String?, content: String?, path: String?, timeTaken: Long = System.currentTimeMillis(),
        createdTime: Long = System.currentTimeMillis(), modifiedTime: Long = System.currentTimeMillis(),
        isSmart: Boolean = false, type: Int = 0, preview: Long = -1L
    ): this(0L, name, content, path, timeTaken, createdTime, modifiedTime, isSmart, type, false, preview, "")

    fun copyWithId(albumId: Long) = copy(albumId = albumId)

    init {
        searchStr = buildSearchStr()
    }

    /**
     * Example: name "Trip", content null, isSmart true, type SMART gives "Trip, " plus
     * Trip.toSearchText(), then ", memory, trip".
     */
    fun buildSearchStr() = buildString {
        name?.let { append(it).append(", ").append(it.toSearchText()) }
        content?.let { append(", ").append(it) }
        if (isSmart) {
            append(", memory")
            if (type == SMART) append(", trip")
        }
    }
}
