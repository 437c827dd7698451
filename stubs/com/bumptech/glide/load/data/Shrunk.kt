// Glide's DataFetcher and its asset path fetchers under their shrunk names: k_2 kind 0 opens a file
// descriptor (FileDescriptorAssetPathFetcher), any other kind a stream (StreamAssetPathFetcher).
package com.bumptech.glide.load.data

import android.content.res.AssetManager
import java.io.Closeable

typealias e_2<T> = DataFetcher<T>

class k_2(manager: AssetManager, path: String, private val kind: Int) : AssetPathFetcher<Any>(manager, path) {
    override fun loadResource(assetManager: AssetManager, path: String): Any =
        if (kind == 0) assetManager.openFd(path).parcelFileDescriptor else assetManager.open(path)

    override fun close(data: Any) { (data as Closeable).close() }

    override fun getDataClass(): Class<Any> =
        (if (kind == 0) android.os.ParcelFileDescriptor::class.java else java.io.InputStream::class.java) as Class<Any>
}
