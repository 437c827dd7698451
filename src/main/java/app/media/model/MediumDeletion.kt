package app.media.model

import app.media.model2.ExifData
import com.bumptech.glide.signature.ObjectKey
import java.io.File

data class MediumDeletion(
    val mediaStoreId: Long,
    val pathSave: String,
    val name: String,
    val path: String,
    val parentPath: String,
    val added: Long,
    val modified: Long,
    val taken: Long,
    val size: Long,
    val type: Int,
    val videoDuration: Int,
    val timeDelete: Long,

    val width: Int, // width, height
    val height: Int,
    val lat: Double?,
    val lon: Double?,
    val frameRate: Float,
    val address: String?,
    val device: String?,
    val model: String?,
    val iso: String?,
    val mm: String?,
    val ev: String?,
    val f: String?,
    val s: String?,
    val isBin: Boolean,
) {

    /** The folder the medium came from (restore puts the copy back there) and its media-store id. */
    val folderPath get() = parentPath
    val id get() = mediaStoreId

    /**
     * A bin entry: binPath, the kept copy, is both path (shown, restored from, purged) and pathSave
     * (deleted forever). timeDelete is the construction time; without EXIF, size and frame rate are 0
     * and the text fields null. mm, ev, f and s take focal length, exposure value, f-number and shutter speed.
     */
    constructor(medium: Medium, exif: ExifData?, result: Boolean, binPath: String) : this(
        medium.mediaStoreId,
        binPath,
        medium.name,
        binPath,
        medium.parentPath,
        medium.added,
        medium.modified,
        medium.taken,
        medium.size,
        medium.type,
        medium.videoDuration,
        System.currentTimeMillis(),
        exif?.width ?: 0, // width, height
        exif?.height ?: 0,
        exif?.lat,
        exif?.lon,
        exif?.frameRate ?: 0f,
        exif?.address,
        exif?.device,
        exif?.model,
        exif?.iso,
        exif?.mm,
        exif?.ev,
        exif?.f,
        exif?.s,
        result
    )

    /**
     * Keys on path, never pathSave; a modified of 0 or 1 reads the file's timestamp, as in Medium.
     */
    fun cacheKey(): ObjectKey {
        val modifiedTimed = if (modified <= 1) File(path).lastModified() else modified
        return ObjectKey("$path-$modifiedTimed-$size")
    }
}
