/*
 * Same two-sided click handling for LayoutMode: kind 0 selects the left side and any other kind
 * the right, moving the indicator to the tapped view.
 */
package app.gallery.ui2

import android.view.View
import com.norteto.gallery.photo.custom.LayoutMode

class LayoutModeListener(
    @JvmField val mode: LayoutMode,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                if (!mode.leftSelected) {
                    mode.leftSelected = true
                    mode.alignIndicator(view!!)
                    mode.modeListener?.invoke(true)
                }
            }
            else -> {
                // If the right side is already selected, nothing happens.
                if (mode.leftSelected) {
                    mode.leftSelected = false
                    mode.alignIndicator(view!!)
                    mode.modeListener?.invoke(false)
                }
            }
        }
    }
}
