package bindings

import android.widget.RelativeLayout
import com.otaliastudios.zoom.ZoomImageView
import com.otaliastudios.zoom.ZoomLayout
import pl.droidsonroids.gif.GifTextureView

/** View binding of layout item_show_photo: its root and the child views that the code uses. */
class ItemShowPhotoBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val gifView: GifTextureView,
    @JvmField val llGif: ZoomLayout,
    @JvmField val photoView: ZoomImageView,
)
