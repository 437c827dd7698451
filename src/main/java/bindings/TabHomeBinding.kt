package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of view_tab_home (ViewTabHome), in the order of its constructor. */
class TabHomeBinding(
    @JvmField val imCollections: ImageView,
    @JvmField val imLibrary: ImageView,
    @JvmField val lTime: ConstraintLayout,
    @JvmField val llCollect: LinearLayout,
    @JvmField val llLibrary: LinearLayout,
    @JvmField val llMode: LinearLayout,
    @JvmField val llSearch: LinearLayout,
    @JvmField val tvCollection: TextCustom,
    @JvmField val tvDay: TextCustom,
    @JvmField val tvLibrary: TextCustom,
    @JvmField val tvMonth: TextCustom,
    @JvmField val tvYear: TextCustom,
    @JvmField val vRun: ImageView,
    @JvmField val vRunTime: ImageView,
)
