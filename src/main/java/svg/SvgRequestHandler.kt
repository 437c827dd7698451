package svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Listener of an SVG load into an ImageView: a PictureDrawable draws only in software, so the view
 * gets a software layer once the picture is there; after a failure it goes back to none.
 */
class SvgRequestHandler : RequestListener<PictureDrawable> {
    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        ((target as? ImageViewTarget<*>)?.view as ImageView?)?.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }
}
