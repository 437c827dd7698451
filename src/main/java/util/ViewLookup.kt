package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view by id among a root's descendants, as generated view bindings do. */
object ViewLookup {
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
