package app.async

import app.gallery.PanoramaAdapter
import app.media.model.Medium
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.activity.show.ActivityShowList
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Blocks the screens run on a dispatcher, told apart by kind: 0 duplicates the viewer's medium next to
 * it and gives the copy (null when the copy fails); 13 shows the list screen's media that are left.
 */
class ActionCoroutine(
    @JvmField val owner: Any?,
    @JvmField val input: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    constructor(show: ActivityShow, item: Medium) : this(show, item, null, 0)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> invoke()
        else -> {
            val list = input as ActivityShowList
            val kept = owner as List<Medium>
            list.selectedItems.clear()
            list.selectedItems.addAll(kept)
            (list.listManager.adapter as PanoramaAdapter?)?.notifyDataSetChanged()
            list.binding.slideshowView.setImages(kept)
            Unit
        }
    }

    /** The copy is named after the original with the current time, in the same folder. */
    fun invoke(): File? {
        val source = File((input as Medium).path)
        val copy = File(source.parentFile, source.nameWithoutExtension + "_" + System.currentTimeMillis() + "." + source.extension)
        return try {
            source.copyTo(copy)
        } catch (e: Exception) {
            null
        }
    }
}
