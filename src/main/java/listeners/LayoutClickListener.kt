package listeners

import android.view.View
import popup.BasePopup

/** kind 11: a tap on a popup's backdrop (outside its panel) closes it. */
class LayoutClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as BasePopup).dismiss(null)
    }
}
