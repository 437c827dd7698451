package headers

import android.widget.LinearLayout
import com.norteto.gallery.photo.custom.TextCustom

/** The timeline's month row (item_month): the title, then the day collage added below it. */
class LinearItemBinding(val root: LinearLayout, val title: TextCustom, val kind: Int, val flag: Boolean)
