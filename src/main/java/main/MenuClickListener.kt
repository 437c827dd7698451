package main

import android.view.View

/** kind 5: takes taps on a popup's panel, so they do not reach the backdrop and close it. */
class MenuClickListener(@JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
