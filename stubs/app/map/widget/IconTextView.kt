// Stand-in: maps-utils' SquareTextView, the cluster count label, with its offsets as fields.
package app.map.widget

import android.content.Context
import com.google.maps.android.ui.SquareTextView

class IconTextView(context: Context) : SquareTextView(context) {
    @JvmField var offsetX = 0
    @JvmField var offsetY = 0
}
