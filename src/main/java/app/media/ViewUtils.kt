package app.media

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Visibility and state helpers for views. */
object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun showView(view: View) = show(view)

    fun hideView(view: View) = hide(view)

    fun beVisible(view: View) = show(view)

    fun beGone(view: View) = hide(view)

    fun collapse(view: View) = hide(view)

    fun beInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    // Visible when the flag is set, gone otherwise. A shown view is opaque, and a fade still running on it
    // stops, so its end can't hide the view again.
    fun setVisible(view: View, visible: Boolean) {
        if (visible) {
            view.animate().cancel()
            view.alpha = 1f
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showIf(view: View, visible: Boolean) = setVisible(view, visible)

    fun setVisibleIf(view: View, visible: Boolean) = setVisible(view, visible)

    fun beVisibleIf(view: View, visible: Boolean) = setVisible(view, visible)

    fun setShown(view: View, visible: Boolean) = setVisible(view, visible)

    fun setVisibility(view: View, visible: Boolean) = setVisible(view, visible)

    fun setFavoriteIcon(view: View, favorite: Boolean) = setVisible(view, favorite)

    // Gone when the flag is set, visible otherwise.
    fun hideIf(view: View, hidden: Boolean) = setVisible(view, !hidden)

    fun setEnabledVisible(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        setVisible(view, enabled)
    }

    // An inactive view is dimmed and takes no taps.
    fun setActive(view: View, active: Boolean) {
        view.isEnabled = active
        view.alpha = if (active) 1f else 0.5f
    }

    // Enables or disables the view and everything inside it; an enabled view is shown.
    fun setLayoutEnabled(view: View, enabled: Boolean) {
        if (enabled) setVisible(view, true)
        enableAll(view, enabled)
    }

    private fun enableAll(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) enableAll(view.getChildAt(i), enabled)
        }
    }

    // The text is shown only when there is some.
    fun setDescription(view: TextView, text: String?) {
        view.text = text
        setVisible(view, !text.isNullOrEmpty())
    }

    // Fades to or from transparent, and the view is gone once faded out.
    fun animateVisibility(view: View, visible: Boolean) {
        view.animate().cancel()
        if (visible) {
            view.alpha = 0f
            show(view)
            view.animate().alpha(1f).setDuration(200).setListener(null).start()
        } else {
            fadeOut(view)
        }
    }

    // Only a fade that runs to its end hides the view (a cancelled one runs no end action); the hidden view
    // is left opaque, so showing it again shows it whole.
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(200).withEndAction {
            hide(view)
            view.alpha = 1f
        }.start()
    }

    // A pressed view shrinks a little until the touch ends; the touch still reaches its listeners.
    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchFeedback(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            false
        }
    }

    // Stops a list's running fling before it hands scrolling to another list.
    fun prepareScroll(list: RecyclerView) {
        list.stopScroll()
    }

    fun prepareFocus(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
    }
}
