/*
 * Routes clicks on the list screen by kind: 0 and 1 go back, 2 and 3 open the slideshow, and any
 * other kind opens the more popup. That path marks the popup as showing, fades out the clicked
 * view, attaches the popup root only when absent and fades the container in.
 */
package app.gallery.delete

import android.view.View
import com.norteto.gallery.photo.activity.show.ActivityShowList
import extensions.setVisibleWithFade
import kotlin.math.min
import popup.ShowListMorePopup

class ListClickListener(private val list: ActivityShowList, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                list.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                list.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                list.openSlideShow()
            }
            3 -> {
                list.openSlideShow()
            }
            else -> {
                val cr = list.morePopup.value as ShowListMorePopup
                cr.showing = true
                cr.clickView.animate().alpha(0.0f).setDuration(300).start()
                val clickViewWidth = cr.clickView.width
                val contentLayout = cr.binding.root
                val content = cr.binding.lMore

                if (cr.content.indexOfChild(contentLayout) == -1) {
                    cr.content.addView(cr.binding.root, -1, -1)
                }

                cr.content.setVisibleWithFade(true)

                // Place the popup so that its right edge lines up with the clicked view
                if (content.translationY < 2.0f) {
                    // Positioning runs only while translationY is below 2, so the first open
                    // places the menu and later opens keep that place.
                    val location = IntArray(2)
                    cr.clickView.getLocationOnScreen(location)

                    val w = min(
                        cr.content.resources.displayMetrics.widthPixels,
                        cr.content.resources.displayMetrics.heightPixels
                    )
                    // Example: on a 720x1600 screen w is 720, so the menu's left edge sits 420 px
                    // left of the clicked view's right edge.
                    val x: Int =
                            location[0] + clickViewWidth - (w * .584f).toInt()

                    content.translationX = x.toFloat()
                    content.translationY = location[1].toFloat()

                }
            }
        }
    }

}
