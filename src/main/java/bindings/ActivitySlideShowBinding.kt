/*
 * Each constructor fills one layout's views and leaves the other layout's views null. The public
 * getters unwrap these with !!, so reading a view from the layout that was not built throws a
 * NullPointerException.
 */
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
 * and GalleryDeleteAdapter's item_gallery_del row (tag 23). A view of the other layout is not there.
 */
class ActivitySlideShowBinding private constructor(
    val root: ViewGroup,
    private val slideImBack: ImageView?,
    private val slideLlTab: LinearLayout?,
    private val slideTvContent: TextCustom?,
    private val slideTvTitle: TextCustom?,
    private val slideView: SlideshowView?,
    private val rowImCheck: ImageView?,
    private val rowImItem: ImageView?,
    private val rowTvCountDay: TextCustom?,
    private val rowTvTime: TextCustom?,
) {
    /**
     * This is the slide-show layout; tag is not stored.
     */
    constructor(root: RelativeLayout, imBack: ImageView, llTab: LinearLayout, tvContent: TextCustom, tvTitle: TextCustom, vSlideShow: SlideshowView, tag: Int) :
        this(root, imBack, llTab, tvContent, tvTitle, vSlideShow, null, null, null, null)

    /**
     * This is the gallery-delete row layout; tag and unused are not stored.
     */
    constructor(root: ConstraintLayout, imCheck: ImageView, imItem: ImageView, tvCountDay: TextCustom, tvTime: TextCustom, tag: Int, unused: Boolean) :
        this(root, null, null, null, null, null, imCheck, imItem, tvCountDay, tvTime)

    /**
     * These slide-show getters are valid only on a holder made by the RelativeLayout constructor.
     */
    val imBack get() = slideImBack!!
    val llTab get() = slideLlTab!!
    val tvContent get() = slideTvContent!!
    val tvTitle get() = slideTvTitle!!
    val vSlideShow get() = slideView!!
    // CallbackDispatcher 8 reads the slideshow under this name.
    val slideshow get() = slideView!!
    /**
     * These row getters are valid only on a holder made by the ConstraintLayout constructor; on a
     * slide-show holder they throw.
     */
    val imCheck get() = rowImCheck!!
    val imItem get() = rowImItem!!
    val tvCountDay get() = rowTvCountDay!!
    val tvTime get() = rowTvTime!!
}
