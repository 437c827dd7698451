package app.media.task

import android.webkit.MimeTypeMap
import java.text.Normalizer

/** File-name tests and conversions for media paths. */
object Extensions {
    private val photoExtensions = arrayOf(".jpg", ".jpeg", ".png", ".webp", ".bmp", ".heic", ".heif", ".apng", ".avif")
    private val videoExtensions = arrayOf(".mp4", ".mkv", ".webm", ".avi", ".3gp", ".mov", ".m4v", ".3gpp", ".ts")
    private val rawExtensions = arrayOf(".dng", ".orf", ".nef", ".arw", ".rw2", ".cr2", ".cr3", ".raf", ".pef", ".srw")

    // A number that doesn't parse reads as -1, the same as a missing one.
    @JvmStatic
    fun parseLong(value: String): Long = value.trim().toLongOrNull() ?: -1L

    /** The file of a media-store path (ActionLambda 2); none for a missing path. */
    @JvmStatic
    fun fromPath(path: String?): java.io.File? = path?.let { java.io.File(it) }

    @JvmStatic
    fun isImage(path: String): Boolean = photoExtensions.any { path.endsWith(it, true) }

    @JvmStatic
    fun isVideo(path: String): Boolean = videoExtensions.any { path.endsWith(it, true) }

    @JvmStatic
    fun isRaw(path: String): Boolean = rawExtensions.any { path.endsWith(it, true) }

    // From the extension; "*/*" when it is unknown.
    @JvmStatic
    fun getMimeType(path: String): String {
        val ext = path.substringAfterLast('.', "").lowercase()
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)?.let { return it }
        return when {
            isImage(path) -> if (ext == "jpg") "image/jpeg" else "image/$ext"
            isVideo(path) -> "video/$ext"
            isRaw(path) -> "image/x-$ext"
            path.endsWith(".gif", true) -> "image/gif"
            path.endsWith(".svg", true) -> "image/svg+xml"
            else -> "*/*"
        }
    }
}

fun String.isPhoto(): Boolean = Extensions.isImage(this)

fun String.isVideo(): Boolean = Extensions.isVideo(this)

// Media type 8: raw camera files.
fun String.isAnimated(): Boolean = Extensions.isRaw(this)

// The folder holding the file: "/a/b/c.jpg" gives "/a/b".
fun String.parentPath(): String = substringBeforeLast('/', "")

// Lower case without accents, so a search for "ha noi" finds "Hà Nội".
fun String.toSearchText(): String = Normalizer.normalize(this, Normalizer.Form.NFD)
    .replace(Regex("\\p{Mn}+"), "")
    .replace('đ', 'd').replace('Đ', 'D')
    .lowercase()
