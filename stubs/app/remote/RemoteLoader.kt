// Glide's HttpGlideUrlLoader built from a delegate that holds its model cache.
package app.remote

import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader

class RemoteLoader(@JvmField val cacheHolder: Any?) : HttpGlideUrlLoader()
