package confirm

import android.widget.ImageView
import android.widget.RelativeLayout
import com.norteto.gallery.photo.custom.TextCustom

/** The timeline's year row (item_year): the cover and the year. */
class HideConfirmBinding(val kind: Int, val root: RelativeLayout, val thumbnail: ImageView, val tvTitle: TextCustom, val flag: Boolean)
