/*
 * Medium holds one media-store entry with its paths, timestamps, size and type code, plus helpers
 * for filtering, sorting, cache keys and search text. matchesTypes tests filter ids against these
 * fields. effectivePath prefers the edited copy, and cacheKey builds on it. dateMillis supplies
 * the time that both dateString and describe render.
 */
package app.media.model

import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A non-empty pathEdit overrides path. A taken of 0 or less makes the date helpers use modified.
 */
data class Medium(
    @JvmField val mediaStoreId: Long,
    val name: String,
    @JvmField val path: String,
    var pathEdit: String?,
    val parentPath: String,
    val added: Long,
    val modified: Long,
    var taken: Long,
    val size: Long,
    val type: Int,  // 2 video, 4 gif, 8 raw, 16 svg, 32 portrait
    val videoDuration: Int,
    var isFavorite: Boolean,
    val exifDone: Boolean,
    val labelDone: Boolean,
    val timeView: Long,
    var searchStr: String
) : Serializable {

    /**
     * Fresh entries start with no edited path, not favorite, both done flags false, timeView 0 and
     * an empty searchStr.
     */
    constructor(
        mediaStoreId: Long,
        name: String,
        path: String,
        parentPath: String,
        added: Long,
        modified: Long,
        taken: Long,
        size: Long,
        type: Int,
        videoDuration: Int
    ) : this(
        mediaStoreId,
        name,
        path,
        null,
        parentPath,
        added,
        modified,
        taken,
        size,
        type,
        videoDuration,
        false,
        false,
        false,
        0L,
        ""
    )

    // Filter ids: 1 favorites, 2 recently added, 3 photos, 4 videos, 5 screenshots; others always match
    fun matchesTypes(types: Set<Int>): Boolean {
        // An empty set applies no filter.
        if (types.isEmpty()) return true
        // Every id must match; the first one that fails returns false.
        for (t in types) {
            val ok = when (t) {
                1 -> isFavorite

                // Example: added 1000 and modified 1000 fails this filter.
                2 -> added != modified

                // Names ending .apng, .heic or .heif in any case count whatever their type code.
                3 ->
                    isGif() || type == 1
                            || type == 8 || isSvg()
                            || type == 32 || name.endsWith(".apng", true)
                            || name.lowercase().endsWith(".heic")
                            || name.lowercase().endsWith(".heif")

                4 -> isVideo()

                5 -> {
                    val p = path.lowercase()
                    // The match can fall anywhere in the path, folder names included.
                    p.contains("screenshot")

                }

                else -> true
            }
            if (!ok) return false
        }
        return true
    }

    fun effectivePath(): String {
        // Null and empty both fall back to path, so the !! never sees null.
        return if (pathEdit.isNullOrEmpty()) path else pathEdit!!
    }

    fun cacheKey(): ObjectKey {
        // A modified of 0 or 1 reads the file's timestamp instead, which is 0 for a missing file.
        val modifiedTimed = if (modified <= 1) File(effectivePath()).lastModified() else modified
        // Example: path /a.jpg, modified 500, size 20 gives "/a.jpg-500-20".
        return ObjectKey("${effectivePath()}-$modifiedTimed-$size")
    }

    fun dateMillis(): Long {
        return if (taken > 0L) taken else modified
    }

    fun isVideo() = type == 2
    fun isGif() = type == 4
    fun isSvg() = type == 16

    // sortType 8 sorts by date taken
    fun sortDate(sortType: Int): Long = when (sortType) {
        // Example: taken 0 and modified 700 return 700 in either branch.
        8 -> if (taken > 0) taken else modified
        else -> if (modified > 0) modified else taken // mặc định modified
    }

    fun dateString(): String {
        val date = Date(dateMillis())  // chuyển về date
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    }

    fun describe(): String {
        val kind = StringBuilder()
        // Videos get no sub-kind words.
        if (isVideo()) {
            kind.append("video")
        } else {
            kind.append("imagephoto")
            if (type == 32) kind.append(" portrait")
            if (isGif()) kind.append(" gif")
            if (type == 8) kind.append(" raw")
            if (isSvg()) kind.append(" svg")
        }
        val cal = Calendar.getInstance().apply { timeInMillis = dateMillis() }
        // Hours and minutes are not zero-padded, so 9:05 in the default zone renders as "9:5".
        val hh = cal.get(Calendar.HOUR_OF_DAY).toString()
        val mm = cal.get(Calendar.MINUTE).toString()
        val parts = mutableListOf<String>()
        parts += "$hh:$mm"

        parts += when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "monday"
            Calendar.TUESDAY -> "tuesday"
            Calendar.WEDNESDAY -> "wednesday"
            Calendar.THURSDAY -> "thursday"
            Calendar.FRIDAY -> "friday"
            Calendar.SATURDAY -> "saturday"
            else -> "sunday"
        }

        parts += when (cal.get(Calendar.MONTH)) {
            Calendar.JANUARY -> "january"
            Calendar.FEBRUARY -> "february"
            Calendar.MARCH -> "march"
            Calendar.APRIL -> "april"
            Calendar.MAY -> "may"
            Calendar.JUNE -> "june"
            Calendar.JULY -> "july"
            Calendar.AUGUST -> "august"
            Calendar.SEPTEMBER -> "september"
            Calendar.OCTOBER -> "october"
            Calendar.NOVEMBER -> "november"
            else -> "december"
        }
        parts += cal.get(Calendar.YEAR).toString()

        // The result is the name, the kind, then time, weekday, month and year joined by spaces.
        val desc = parts.joinToString(" ")
        return "$name, $kind, $desc"
    }
}
