// Stand-in: maps-utils' IconGenerator with the parts the cluster renderer reads as fields: the inflated text
// bubble (container), its rotation layout, its text view and the context; setBackground sets the bubble's back.
package app.map.icon

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.maps.android.R

class ClusterIconGenerator(@JvmField val context: Context) {
    @JvmField val container: ViewGroup = LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null) as ViewGroup
    @JvmField val rotationLayout: Any = container.getChildAt(0)
    @JvmField var textView: Any? = container.findViewById(R.id.amu_text)

    fun setBackground(background: Drawable?) {
        container.background = background
        val padding = Rect()
        background?.getPadding(padding)
        container.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }
}
