/*
 * A horizontal seek bar drawn as two rounded lines that also sends drag results to a media player.
 * setProgress pushes a position in from outside, and onDraw paints the track and the filled part.
 * While a finger is down, onTouchEvent turns its x into progress and sets dragging, so outside
 * updates are dropped. On release, the callback's owner seeks its player and resumes updates.
 */
package com.norteto.gallery.photo.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.callback.AlbumSelectionCallback
import callbacks.ProgressCallback
import com.norteto.gallery.photo.R

class ViewProgressBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    var progress = 0
    var dragging = false
    /**
     * Any ProgressCallback set here must be an AlbumSelectionCallback, because onTouchEvent casts
     * it and otherwise throws ClassCastException.
     */
    @JvmField
    var callback: ProgressCallback? = null
    val paint: Paint
    var max = 100
    val strokeRadius: Float
    var fgColor = Color.WHITE

    init {
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = getResources().getDimension(R.dimen._6sdp)
        this.paint = paint
        max = 100
        // Half the stroke width. Round caps stick out this far past each end, so both lines are
        // inset by it to stay inside the view.
        strokeRadius = paint.strokeWidth / 2.0f
        fgColor = Color.WHITE
    }

    fun setProgress(max: Int, progress: Int) {
        if (dragging) {
            return
        }
        this.max = max
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = paint
        paint.color = Color.parseColor("#60444444")
        canvas.drawLine(strokeRadius,
            height.toFloat() / 2.0f,
            getWidth().toFloat() - strokeRadius,
            height.toFloat() / 2.0f,
            paint)
        paint.color = fgColor
        // The filled length scales the inner width by progress/max. For example, width 200, radius
        // 6 and progress 53 of 100 end the line at 188*53/100+6 ≈ 105.6.
        canvas.drawLine(strokeRadius,
            height.toFloat() / 2.0f,
            ((getWidth().toFloat() - strokeRadius * 2.0f) * progress.toFloat()) / max.toFloat() + strokeRadius,
            height.toFloat() / 2.0f,
            paint)
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        // 0, 1 and 3 are MotionEvent's DOWN, UP and CANCEL. On DOWN the owner stops pushing
        // position updates.
        if (action == 0) {
            val progressCallback = callback
            if (progressCallback != null) {
                (progressCallback as AlbumSelectionCallback).owner.stateListener.setUpdating(false)
            }
        } else if (action == 1 || action == 3) {
            val progressCallback = callback
            if (progressCallback != null) {
                // This is the progress from the previous event; the current event's x is applied
                // only further below.
                val current = progress
                (progressCallback as AlbumSelectionCallback).owner.player?.seekTo(current.toLong())
            }
            val progressCallback2 = callback
            if (progressCallback2 != null) {
                val fragment = (progressCallback2 as AlbumSelectionCallback).owner
                fragment.stateListener.setUpdating(true)
                val player = fragment.player
                if (player != null && !player.isPlaying) {
                    fragment.refreshProgress()
                }
            }
        }
        dragging = action != 1 && action != 3
        var x = motionEvent.x
        val f = strokeRadius
        if (x < f) {
            x = f
        } else if (x > getWidth().toFloat() - f) {
            x = getWidth().toFloat() - f
        }
        val i = max
        // The clamped x maps back to progress. For example, width 200, radius 6 and x 106 give
        // (106-6)*100/188 ≈ 53.19, truncated to 53.
        progress = ((x - f) * i / (getWidth() - (2 * f))).toInt()
        invalidate()
        return true
    }

    fun setCallback(listener: ProgressCallback) {
        callback = listener
    }

    fun setColorProgress(color: Int) {
        fgColor = color
        invalidate()
    }
}
