package app.tasks

/** Appends count comma-separated `?` placeholders to builder (Room's StringUtil). */
object SqlPlaceholderUtils {
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) = androidx.room.util.appendPlaceholders(builder, count)
}
