package q6

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule

/** Glide's AppGlideModule under its shrunk name: a(context, glide, registry) is registerComponents. */
abstract class a_2 : AppGlideModule() {
    abstract fun a(context: Context, glide: Glide, registry: Registry)

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) = a(context, glide, registry)
}
