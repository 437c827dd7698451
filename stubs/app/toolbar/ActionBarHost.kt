// Stand-in for AppCompat's ToolbarActionBar internals (its window callback and decor toolbar are private).
package app.toolbar

import android.view.Window
import androidx.appcompat.widget.Toolbar

class ToolbarState(private val toolbar: Toolbar) { fun isOverflowShowing() = toolbar.isOverflowMenuShowing }

class DecorToolbar(@JvmField val toolbar: ToolbarState)

class ActionBarHost(@JvmField val windowCallback: Window.Callback, @JvmField val decor: DecorToolbar)
