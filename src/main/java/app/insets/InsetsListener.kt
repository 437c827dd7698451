package app.insets

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view by the system bars, so content drawn edge-to-edge stays clear of them (kind 1:
 * BaseActivity.paddingContent, kind 2: BaseActivity.applyWindowInsets).
 */
class InsetsListener(
    @JvmField val view: View?,
    @JvmField val kind: Int,
    @JvmField val activity: Activity?
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
