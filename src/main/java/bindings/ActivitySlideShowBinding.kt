package bindings

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.SlideshowView
import com.norteto.gallery.photo.custom.TextCustom

/**
 * View holder of two layouts, told apart by the constructor: ActivitySlideShow's activity_slide_show (tag 20)
 * and GalleryDeleteAdapter's item_gallery_del row (tag 23). The views of the other layout are null.
 */
class ActivitySlideShowBinding private constructor(
    val root: ViewGroup,
    val imBack: ImageView?,
    val llTab: LinearLayout?,
    val tvContent: TextCustom?,
    val tvTitle: TextCustom?,
    val vSlideShow: SlideshowView?,
    val imCheck: ImageView?,
    val imItem: ImageView?,
    val tvCountDay: TextCustom?,
    val tvTime: TextCustom?,
) {
    constructor(root: RelativeLayout, imBack: ImageView, llTab: LinearLayout, tvContent: TextCustom, tvTitle: TextCustom, vSlideShow: SlideshowView, tag: Int) :
        this(root, imBack, llTab, tvContent, tvTitle, vSlideShow, null, null, null, null)

    constructor(root: ConstraintLayout, imCheck: ImageView, imItem: ImageView, tvCountDay: TextCustom, tvTime: TextCustom, tag: Int, unused: Boolean) :
        this(root, null, null, null, null, null, imCheck, imItem, tvCountDay, tvTime)

    // CallbackDispatcher 8 reads the slideshow under this name.
    val slideshow get() = vSlideShow
}
