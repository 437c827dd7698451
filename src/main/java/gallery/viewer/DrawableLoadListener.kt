package gallery.viewer

import app.async.ViewTask
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch

/** Once the image is loaded, hands the host's zoom layout and image view to a coroutine in its scope. */
class DrawableLoadListener(
    val host: VideoFragment,
) : RequestListener<Drawable> {

    /**
     * The coroutine is launched and not awaited, so this returns at once. Returning false lets
     * Glide put the image in the view.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val zoomLayout = host.binding.videoSurfaceFrame
        val imageView = host.binding.imPreview
        host.lifecycleScope.launch(block = ViewTask(host, zoomLayout, imageView, null, 3))
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Nothing to do when loading fails
        return false
    }
}
