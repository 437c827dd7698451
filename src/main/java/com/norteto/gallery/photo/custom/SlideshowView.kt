/*
 * Cross-fading slideshow built from two stacked full-size image views. setImages loads the first
 * medium into frontView and posts slideRunnable on the main thread after four seconds. showImage
 * loads a medium into the transparent backView, fades it in over 800 ms, then hands off to
 * SlideshowEndAction. swapViews reorders the pair so that the view just cleared is on top and
 * transparent, ready for the next fade.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.SwitchRunnable
import handlers.SlideshowEndAction
import app.media.ContextUtils
import app.media.model.Medium
import androidx.appcompat.widget.AppCompatImageView

class SlideshowView(
    context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {


    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var images: List<Medium> = emptyList()
    var currentIndex = 0

    var frontView: AppCompatImageView
    var backView: AppCompatImageView

    val slideDuration = 4000L // 4 seconds
    var animateTransition = true
    @JvmField var onlyFade = false

    val slideRunnable = SwitchRunnable(27, this)

    fun setOnlyFade(onlyFade: Boolean) {
        this.onlyFade = onlyFade
    }

    fun setImages(list: List<Medium>) {
        this.images = list
        currentIndex = 0
        // An empty list resets the index and returns before loading or scheduling anything.
        if (images.isEmpty()) return

        ContextUtils.loadMediumImage(
            context,
            images[currentIndex],
            this.frontView,
            10,
            this.animateTransition,
            200
        )

        // Removing first keeps at most one pending tick, however often setImages is called.
        handler.removeCallbacks(slideRunnable)
        handler.postDelayed(slideRunnable, slideDuration)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops pending ticks once the view leaves the window.
        this.handler.removeCallbacks(this.slideRunnable)
    }

    fun swapViews() {
        val front = frontView

        // Re-adding in this order makes the old front the last child, which draws on top.
        removeView(front)
        removeView(backView)
        addView(backView)
        addView(front)

        // The old front is reset to a blank, transparent, untransformed state before it becomes
        // the back view.
        frontView.setImageDrawable(null)
        frontView.alpha = 0f
        frontView.translationX = 0f
        frontView.scaleX = 1f
        frontView.scaleY = 1f
        frontView.rotation = 0f
        frontView.rotationX = 0f
        frontView.rotationY = 0f

        frontView = backView
        backView = front
    }

    fun showImage(medium: Medium) {
        // The back view lies on top, so it stays invisible until the fade reveals the new image
        // over the front.
        this.backView.alpha = 0f
        ContextUtils.loadMediumImage(context,
            medium,
            this.backView,
            10,
            this.animateTransition,
            200)
        backView.animate()
            .alpha(1f)
            .setDuration(800)
            .withEndAction(SlideshowEndAction(this, 6))
            .start()
    }

    init {
        frontView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        backView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = 0f
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        // Added last, backView starts as the top child, transparent over frontView.
        addView(frontView)
        addView(backView)
    }

    companion object {
        const val defaultValue = 0
    }
}
