package binding

import android.widget.ImageView
import android.widget.TextView

/** View binding of layout view_item (ViewItem, a feature row of the premium screen): icon and label. */
class ItemViewBinding(@JvmField val icon: ImageView, @Suppress("UNUSED_PARAMETER") kind: Int, @JvmField val label: TextView)
