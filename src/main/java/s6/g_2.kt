package s6

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide's RequestOptions under its shrunk name; o(t, required) = transform(t). */
class g_2 : RequestOptions() {
    fun o(transformation: Transformation<Bitmap>, required: Boolean): RequestOptions = transform(transformation)
}
