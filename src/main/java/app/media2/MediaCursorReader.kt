/*
 * Turns one media-store cursor row into a Medium and adds it to a caller-owned list. It is invoked
 * once per row, and the shared ids, items and changed objects passed to the constructor build up
 * the result. Each row's id is recorded first. Known ids, rows that are not images, videos, gifs,
 * raw files or svgs, rows with hidden names when includeHidden is off, and rows with no positive
 * size are skipped before anything is built.
 */
package app.media2

import app.media.CursorUtils
import app.media.task.Extensions
import app.media.task.parentPath
import android.database.Cursor
import app.media.model.Medium
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class MediaCursorReader(
    val ids: ArrayList<Long>,
    val bucketMap: Map<Long, Medium>,
    val includeHidden: Boolean,
    val items: ArrayList<Medium>,
    val changed: Ref.BooleanRef,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val cursor = input as Cursor
        val id = CursorUtils.getLongColumn(cursor, "_id")
        // The id is kept even when the row is skipped below, so ids ends up holding every row
        // seen.
        ids.add(id)
        if (bucketMap[id] != null) return Unit

        val data = CursorUtils.getStringColumn(cursor, "_data")
        var name: String? = CursorUtils.getStringColumn(cursor, "_display_name")
        if (name == null && data != null) {
            // With no slash, substringAfterLast returns the whole path, so "/sdcard/DCIM/a.jpg"
            // gives "a.jpg" and "a.jpg" stays "a.jpg".
            name = data.substringAfterLast('/', data)
        }

        // The media-store date_added and date_modified columns are in seconds and become
        // milliseconds here; datetaken is stored unscaled.
        val modificationDate = CursorUtils.getLongColumn(cursor, "date_modified") * 1000
        val insertionDate = CursorUtils.getLongColumn(cursor, "date_added") * 1000
        val takenTs = CursorUtils.getLongColumn(cursor, "datetaken")

        val isImage = Extensions.isImage(data!!)
        // Each check runs only when the earlier ones failed, so at most one flag is true and a
        // file is never counted twice.
        val isVideo = !isImage && Extensions.isVideo(data)
        val isGif = !isImage && !isVideo && data.endsWith(".gif", true)
        val isRaw = !isImage && !isVideo && !isGif && Extensions.isRaw(data)
        val isSVG = !isImage && !isVideo && !isGif && !isRaw && data.endsWith(".svg", true)

        if (!isImage && !isVideo && !isGif && !isRaw && !isSVG) return Unit

        // When includeHidden is false, hidden names (a leading dot) are skipped.
        if (!includeHidden && name!!.startsWith(".")) return Unit

        val size = CursorUtils.getLongColumn(cursor, "_size")
        if (size <= 0) return Unit

        // Media type flags: 1 image, 2 video, 4 gif, 8 raw, 16 svg.
        val type = when {
            isVideo -> 2
            isGif -> 4
            isRaw -> 8
            isSVG -> 16
            else -> 1
        }
        // Converts milliseconds to whole seconds with rounding, so 2500 gives 2.5 and then 3.
        val duration = cursor
            .getInt(cursor.getColumnIndex("duration"))
            .div(1000.0).roundToInt()
        val medium = Medium(
            id,
            name!!,
            data,
            data.parentPath(),
            insertionDate,
            modificationDate,
            takenTs,
            size,
            type,
            duration,
        )
        items.add(medium)
        // Set only when a new item is appended, so the caller can tell whether this pass added
        // anything.
        changed.element = true
        return Unit
    }

}
