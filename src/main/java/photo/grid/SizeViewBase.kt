package photo.grid

import android.content.SharedPreferences
import app.gallery.ui2.CollectionItemView
import app.media.ContextUtils
import contracts.GalleryViewResult

abstract class SizeViewBase(
    val host: CollectionItemView,
    allowMaxGridSize: Boolean,
) {
    /**
     * Read once at construction from the stored preference, with 2 when nothing is stored, then
     * passed through resolveGridType.
     */
    var sizeType = resolveGridType(
        (ContextUtils.getImageLoader(host.context).prefs as SharedPreferences)
            .getInt("size_grid_type", 2),
        allowMaxGridSize
    )
    var settings: GalleryViewResult? = null

    abstract fun updateSize(type: Int, allowMaxGridSize: Boolean)

    companion object {
        // The max size (3) is only kept where it is allowed, otherwise it falls back to the small size (1).
        @JvmStatic
        fun resolveGridType(type: Int, allowMaxGridSize: Boolean): Int {
            val fixedType = when (type) {
                // Any other value, even one outside 1..3, passes through unchanged.
                3 -> if (allowMaxGridSize) 3 else 1
                else -> type
            }
            return fixedType
        }
    }

}
