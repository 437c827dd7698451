package androidx.lifecycle

import com.norteto.gallery.photo.custom.SlideshowView

/**
 * kind 27: the slideshow's timer. Moves to the next image (after the last comes the first again),
 * fades it in and sets itself for the next slide.
 */
class SwitchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        val view = target as SlideshowView
        if (view.images.isEmpty()) return
        view.currentIndex = (view.currentIndex + 1) % view.images.size
        view.showImage(view.images[view.currentIndex])
        view.handler.postDelayed(this, view.slideDuration)
    }
}
