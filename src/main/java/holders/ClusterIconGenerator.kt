package holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.norteto.gallery.photo.custom.TextCustom

/**
 * View binding of layout_item_setting (LayoutItemSetting): icon (avatar), value row (ll_mode),
 * label (tv_name) and divider (v_divider). tag is the number the shared holder was built with.
 */
class ClusterIconGenerator(
    @JvmField val avatar: ImageView,
    @JvmField val llMode: LinearLayout,
    @JvmField val name: TextCustom,
    @JvmField val vDivider: View,
    @JvmField val tag: Int,
)
