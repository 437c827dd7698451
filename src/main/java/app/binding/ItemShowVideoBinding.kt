package app.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.media3.ui.PlayerView
import com.norteto.gallery.photo.custom.ViewProgressBar
import com.otaliastudios.zoom.ZoomLayout

/** View binding of layout item_show_video: its root and the child views that the code uses. */
class ItemShowVideoBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val imMute: ImageView,
    @JvmField val imPlay: ImageView,
    @JvmField val imPreview: ImageView,
    @JvmField val vProgress: ViewProgressBar,
    @JvmField val videoSurface: PlayerView,
    @JvmField val videoSurfaceFrame: ZoomLayout,
)
