package databinding

import android.view.View
import android.widget.RelativeLayout
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout_mode and layout_mode_full: the tab row, its two sides and the indicator. */
class LayoutModeBinding(
    @JvmField val rlTab: RelativeLayout,
    @JvmField val tvLeft: TextCustom,
    @JvmField val tvRight: TextCustom,
    @JvmField val vRun: View,
)
