// Stand-ins for androidx.core view internals merged into MultiTypeWrapper: ContentInfoCompat's Compat
// interface (the app's names) and ViewCompat's static state.
package views

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoSource {
    fun getContentInfo(): ContentInfo
    fun getClip2(): ClipData
    fun getSource2(): Int
    fun getFlags2(): Int
}

object ViewCompatState {
    @JvmField val animatorMap: MutableMap<Any, Any> = HashMap()
}
