package databinding

import android.widget.ImageView
import android.widget.TextView

/** View binding of layout layout_price (LayoutPrice, a price card): the views the code uses. */
class ActivitySlideShowBinding(
    @JvmField val imChoose: ImageView,
    @JvmField val tvContent: TextView,
    @JvmField val tvPrice: TextView,
    @JvmField val tvTime: TextView,
    @JvmField val tvTitle: TextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
)
