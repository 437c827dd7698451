/*
 * Computes where zoomable content should sit on each axis inside its container, using a packed
 * gravity value. computeAxisOffset reads the content rect and container size from functionResult.
 * It picks a target range from gravity when the content fits, or the overflow bounds when it does
 * not. It then clamps the current start into that range, widened by over-pan margins, and returns
 * the distance to move. getOffset and alignInto both build on that offset: one fills a shared
 * point, the other fills an AxisRange of bounds.
 */
package app.layout

import android.view.Gravity
import app.media.MathUtils
import app.player.PlayerBase
import com.otaliastudios.zoom.Alignment
import com.otaliastudios.zoom.OverPanRangeProvider
import com.otaliastudios.zoom.ScaledPoint
import com.otaliastudios.zoom.ZoomEngine
import logging.Logger
import zoom.StateProvider

// Applies gravity-based offset to ZoomImageView content
class ContentAligner(val owner: ZoomEngine, stateProvider: StateProvider): PanBase(stateProvider) {

    var horizontalEnabled = true
    /**
     * Like horizontalEnabled, only decides whether computeAxisOffset adds an over-pan margin when
     * clamping.
     */
    var verticalEnabled = true
    var horizontalFit = true
    var verticalFit = true
    var gravity = DEFAULT_GRAVITY

    /**
     * Supplies the over-pan margins; negative values are treated as zero.
     */
    var alignment: OverPanRangeProvider = OverPanRangeProvider.DEFAULT
    private val offset = ScaledPoint()

    /**
     * Example: size 1200 and extent 1000 give min -200 and max 0. Content that fits is pinned to
     * start plus the offset when gravity is set, or may sit anywhere in 0..extent-size otherwise.
     */
    fun alignInto(horizontal: Boolean, output: AxisRange) {
        val width = (if (horizontal) functionResult.contentRect.left else functionResult.contentRect.top).toInt()
        val extent = (if (horizontal) functionResult.containerWidth else functionResult.containerHeight).toInt()
        val size = (if (horizontal) functionResult.contentRect.width() else functionResult.contentRect.height()).toInt()
        val computeAxisOffset = computeAxisOffset(horizontal, false).toInt()

        // This local shadows the property and keeps only this axis's bits.
        var gravity = if (horizontal)
            gravity and 0xF0
        else
            gravity and 0xF0.inv()

        if (size > extent) {
            output.min = -(size - extent)
            output.max = 0
        }
        else {
            if (gravity != Alignment.NONE && gravity != 0
                && gravity != Alignment.NONE_HORIZONTAL && gravity != Alignment.NONE_VERTICAL) {
                output.min = width + computeAxisOffset
                output.max = width + computeAxisOffset
            }
            else {
                output.min = 0
                output.max = extent - size
            }
        }
        output.current = width
        // A nonzero unclamped offset means the content is not yet at its gravity target.
        output.needsCorrection = computeAxisOffset != 0
    }

    /**
     * Returns the same ScaledPoint on every call; copy it before calling again.
     */
    fun getOffset(): ScaledPoint {
        val x = computeAxisOffset(horizontal = true, clamp = false)
        val y = computeAxisOffset(horizontal = false, clamp = false)
        offset.x = x
        offset.y = y
        return offset
    }

    /**
     * Example, horizontal with clamp false: start 50, extent 1000, size 600 and centered give raw
     * 400, translation 200, clamp(50, 200, 200) = 200, and a result of 150.
     */
    fun computeAxisOffset(horizontal: Boolean, clamp: Boolean): Float {
        val start = if (horizontal) functionResult.contentRect.left.toFloat() else functionResult.contentRect.top.toFloat()
        val extent = if (horizontal) functionResult.containerWidth.toFloat() else functionResult.containerHeight.toFloat()
        val size = if (horizontal) functionResult.contentRect.width().toFloat() else functionResult.contentRect.height().toFloat()
        // The margin is nonzero only when clamping and the axis is enabled.
        val margin = if (!(if (horizontal) horizontalEnabled else verticalEnabled) || !clamp) 0f
        else if (horizontal) horizontalMargin() else verticalMargin()
        // gravity keeps the horizontal alignment in bits 4-7 and the vertical one in the low bits
        val value = if (horizontal) {
            when (gravity and 0xF0) {
                Alignment.LEFT -> Gravity.LEFT
                Alignment.RIGHT -> Gravity.RIGHT
                Alignment.CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.NO_GRAVITY
            }
        } else {
            when (gravity and 0xF0.inv()) {
                Alignment.TOP -> Gravity.TOP
                Alignment.BOTTOM -> Gravity.BOTTOM
                Alignment.CENTER_VERTICAL -> Gravity.CENTER_VERTICAL
                else -> Gravity.NO_GRAVITY
            }
        }
        var translation = 0f
        var rawTranslation = 0f
        // Fitting content with no gravity keeps the range 0..extent-size, so it is left wherever
        // it already lies inside.
        if (size <= extent) {
            rawTranslation = extent - size
            if (value != Gravity.NO_GRAVITY) {
                translation = alignOffset(rawTranslation, value, horizontal)
                rawTranslation = translation
            }
        }
        else translation = extent - size
        val yTranslation = MathUtils.clamp(start, translation - margin, rawTranslation + margin)
        return yTranslation - start
    }

    /**
     * Negative over-pan is raised to zero so margins never shrink the clamp range.
     */
    fun verticalMargin(): Float {
        var scale = alignment.getOverPan(owner, false)
        if (scale < 0f) scale = 0f
        return scale
    }

    fun horizontalMargin(): Float {
        var scale = alignment.getOverPan(owner, true)
        if (scale < 0f) scale = 0f
        return scale
    }

    companion object {
        val TAG = ContentAligner::class.java.simpleName
        private val LOG = Logger(TAG)
        private const val DEFAULT_GRAVITY = Alignment.CENTER

        /**
         * Returns none, half or all of the free space for start, center or end gravity; any other
         * gravity gives 0.
         */
        fun alignOffset(offset: Float, gravity: Int, horizontal: Boolean): Float {
            val absoluteGravity = if (horizontal) gravity and Gravity.HORIZONTAL_GRAVITY_MASK
            else gravity and Gravity.VERTICAL_GRAVITY_MASK
            when (absoluteGravity) {
                Gravity.LEFT, Gravity.TOP -> return 0f
                Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL -> return offset * 0.5f
                Gravity.RIGHT, Gravity.BOTTOM -> return offset
            }
            return 0f
        }
    }
}
