/*
 * Click handler for one half of a LayoutModeFull switch: kind 0 selects the left side, any other
 * kind the right.
 */
package app.gallery.ui2

import android.view.View
import com.norteto.gallery.photo.custom.LayoutModeFull

class LayoutModeFullListener(
    @JvmField val mode: LayoutModeFull,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Tapping the selected side does nothing; modeListener fires only on a change.
            0 -> if (!mode.leftSelected) {
                mode.leftSelected = true
                mode.alignIndicator(v!!)
                mode.modeListener?.invoke(true)
            }
            else -> if (mode.leftSelected) {
                mode.leftSelected = false
                mode.alignIndicator(v!!)
                mode.modeListener?.invoke(false)
            }
        }
    }
}
