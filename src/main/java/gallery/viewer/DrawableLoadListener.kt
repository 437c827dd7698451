package gallery.viewer

import app.async.ViewTask
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.q0_2
import c6.v_2
import com.otaliastudios.zoom.ZoomLayout
import kotlinx.coroutines.launch

/** Once the image is loaded, hands the host's zoom layout and image view to a coroutine in its scope. */
class DrawableLoadListener(
    val host: VideoFragment,
) : s6.f_2<Drawable> {

    /**
     * The coroutine is launched and not awaited, so this returns at once. The casts throw if the
     * binding holds other view types.
     */
    override fun c(resource: Drawable?, model: Any, target: t6.d_2<Drawable>?, dataSource: Int) {
        val zoomLayout = host.binding.g as ZoomLayout
        val imageView = host.binding.c as ImageView
        q0_2.e(host).launch(block = ViewTask(host, zoomLayout, imageView, null, 3))
    }

    override fun d(e: v_2?, target: t6.d_2<Drawable>) {
        // Nothing to do when loading fails
    }
}
