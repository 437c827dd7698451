// Stand-in for mmin18's RealtimeBlurView (no registry serves the fork the app used): a bar background that
// blurs nothing. It draws a translucent shade over the view it sits on, fading away from the screen edge it
// is at (c / setBackEnabled: true for a top bar, false for a bottom one); setvRoot names the content below it.
package com.github.mmin18.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class RealtimeBlurView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint()
    private var atTop = true
    var vRoot: View? = null
        private set

    fun setvRoot(root: View) {
        vRoot = root
        invalidate()
    }

    fun c(top: Boolean) {
        atTop = top
        invalidate()
    }

    fun setBackEnabled(top: Boolean) = c(top)

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val shade = 0xB0F2F2F2.toInt()
        paint.shader = if (atTop) LinearGradient(0f, 0f, 0f, h, shade, 0x40F2F2F2, Shader.TileMode.CLAMP)
        else LinearGradient(0f, h, 0f, 0f, shade, 0x40F2F2F2, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), h, paint)
    }
}
