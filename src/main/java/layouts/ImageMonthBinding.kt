package layouts

import android.widget.ImageView
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of image_month (ViewImageMonth): the thumbnail and the day number. */
class ImageMonthBinding(
    @JvmField val im: ImageView,
    @JvmField val tvDay: TextCustom,
)
