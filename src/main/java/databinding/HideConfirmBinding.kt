package databinding

import android.widget.ImageView
import com.norteto.gallery.photo.custom.TextCustom

/**
 * View binding of view_item_filter (ViewItemFilter): check mark (im_choose), icon (im_mode) and
 * label (tv_name). tag and flag are the values the shared holder was built with.
 */
class HideConfirmBinding(
    @JvmField val tag: Int,
    @JvmField val imChoose: ImageView,
    @JvmField val imMode: ImageView,
    @JvmField val tvName: TextCustom,
    @JvmField val flag: Boolean,
)
