// Stand-in for Android's media store provider (authority "media"), which Robolectric lacks. It
// serves the image and video files under one folder with the columns of the media store, computed
// from the files. Register it under the authority "media" (Robolectric.setupContentProvider or
// ShadowContentResolver.registerProviderInternal) before the app queries the media store.
// MediaStore.createDeleteRequest reaches call(): the answer is a PendingIntent for the request
// screen (MediaRequestActivity), which deletes the items once the user allows it.
package mediastore

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class MediaStoreProvider : ContentProvider() {

    companion object {
        // The folder served; the device's shared storage unless set.
        @JvmStatic
        var root: File? = null

        private val imageTypes = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
            "gif" to "image/gif", "bmp" to "image/bmp", "heic" to "image/heic", "heif" to "image/heif",
            "svg" to "image/svg+xml", "dng" to "image/x-adobe-dng", "apng" to "image/apng", "avif" to "image/avif",
        )
        private val videoTypes = mapOf(
            "mp4" to "video/mp4", "mkv" to "video/x-matroska", "webm" to "video/webm", "3gp" to "video/3gpp",
            "mov" to "video/quicktime", "avi" to "video/avi", "m4v" to "video/x-m4v",
        )

        private val allColumns = arrayOf(
            "_id", "_data", "_display_name", "title", "_size", "mime_type", "media_type", "date_added",
            "date_modified", "datetaken", "duration", "width", "height", "orientation", "bucket_id",
            "bucket_display_name", "relative_path",
        )

        // The same path always gets the same id.
        @JvmStatic
        fun idOf(file: File): Long = (file.absolutePath.hashCode().toLong() and 0x7fffffffL) + 1
    }

    // Dates written through update, by id: column name to value.
    private val updates = HashMap<Long, MutableMap<String, Any?>>()

    override fun onCreate(): Boolean = true

    private fun folder(): File = root ?: Environment.getExternalStorageDirectory()

    private fun mimeOf(file: File): String? {
        val ext = file.name.substringAfterLast('.', "").lowercase()
        return imageTypes[ext] ?: videoTypes[ext]
    }

    // The media files below the folder; folders holding ".nomedia" are left out, as the media
    // store does.
    private fun mediaFiles(): List<File> {
        val result = ArrayList<File>()
        fun walk(dir: File) {
            val children = dir.listFiles() ?: return
            if (children.any { it.name == ".nomedia" }) return
            for (child in children.sortedBy { it.name }) {
                if (child.isDirectory) walk(child) else if (mimeOf(child) != null) result.add(child)
            }
        }
        walk(folder())
        return result
    }

    // "images" or "video" when the uri names one table, null for the files table.
    private fun tableOf(uri: Uri): String? = uri.pathSegments.getOrNull(1)?.takeIf { it == "images" || it == "video" }

    private fun idOf(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    private fun matching(uri: Uri): List<File> {
        val table = tableOf(uri)
        val id = idOf(uri)
        return mediaFiles().filter { file ->
            val mime = mimeOf(file)!!
            (table == null || (table == "images" && mime.startsWith("image/")) || (table == "video" && mime.startsWith("video/"))) &&
                (id == null || idOf(file) == id)
        }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor {
        val columns = projection ?: allColumns
        val cursor = MatrixCursor(columns)
        for (file in matching(uri)) {
            val row = rowOf(file)
            updates[idOf(file)]?.let { row.putAll(it) }
            cursor.addRow(columns.map { row[it] })
        }
        return cursor
    }

    private fun rowOf(file: File): MutableMap<String, Any?> {
        val mime = mimeOf(file)!!
        val isVideo = mime.startsWith("video/")
        val modifiedSeconds = file.lastModified() / 1000
        val parent = file.parentFile
        val row = HashMap<String, Any?>()
        row["_id"] = idOf(file)
        row["_data"] = file.absolutePath
        row["_display_name"] = file.name
        row["title"] = file.nameWithoutExtension
        row["_size"] = file.length()
        row["mime_type"] = mime
        row["media_type"] = if (isVideo) 3 else 1
        row["date_added"] = modifiedSeconds
        row["date_modified"] = modifiedSeconds
        row["datetaken"] = if (isVideo) file.lastModified() else takenOf(file) ?: file.lastModified()
        row["bucket_id"] = parent?.absolutePath?.lowercase()?.hashCode()
        row["bucket_display_name"] = parent?.name
        row["relative_path"] = parent?.let { it.relativeToOrNull(folder())?.path?.plus("/") }
        if (isVideo) {
            row["duration"] = videoDuration(file)
        } else if (!mime.endsWith("svg+xml")) {
            try {
                val exif = ExifInterface(file.absolutePath)
                row["width"] = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                row["height"] = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
                row["orientation"] = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (e: Exception) {
            }
        }
        return row
    }

    // The EXIF original date in milliseconds, when the file has one.
    private fun takenOf(file: File): Long? = try {
        ExifInterface(file.absolutePath).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)?.let {
            SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(it)?.time
        }
    } catch (e: Exception) {
        null
    }

    private fun videoDuration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    override fun getType(uri: Uri): String? = matching(uri).singleOrNull()?.let { mimeOf(it) }

    // The media store adds rows when files are created; here the files themselves are the rows.
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    // Deleting a row deletes its file.
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        matching(uri).count { file -> file.delete().also { if (it) updates.remove(idOf(file)) } }

    // Column values written here are served from then on for the matching rows.
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        if (values == null) return 0
        val files = matching(uri)
        for (file in files) {
            val row = updates.getOrPut(idOf(file)) { HashMap() }
            for (key in values.keySet()) row[key] = values.get(key)
        }
        return files.size
    }

    // The system's part of MediaStore.createDeleteRequest: the items come as a ClipData of uris,
    // and the answer holds the PendingIntent of the screen that asks the user.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return super.call(method, arg, extras)
        @Suppress("DEPRECATION")
        val clip = extras?.getParcelable<ClipData>("clip_data")
        val uris = ArrayList((0 until (clip?.itemCount ?: 0)).map { clip!!.getItemAt(it).uri })
        val intent = Intent(context, MediaRequestActivity::class.java).putExtra(MediaRequestActivity.EXTRA_URIS, uris)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, intent, flags)) }
    }
}
