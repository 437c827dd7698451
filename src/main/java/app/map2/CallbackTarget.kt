package app.map2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded image to callback. */
class CallbackTarget(private val kind: Int, private val callback: (Any?) -> Any?) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
