package handlers

import com.norteto.gallery.photo.custom.SlideshowView

/** kind 6: the back image has faded in over the front one, so the two swap roles. */
class SlideshowEndAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        (target as SlideshowView).swapViews()
    }
}
