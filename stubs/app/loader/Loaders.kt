// Glide's model-loader shapes that the asset/URL loader factories use (glide is on the class path).
package app.loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/** Glide's ModelLoaderFactory shape: builds a loader from the registry. */
interface LoaderFactory { fun build(registry: MultiModelLoaderFactory): ModelLoader<*, *> }

/** Builds the fetcher of an asset path (Glide's AssetUriLoader.AssetFetcherFactory). */
interface AssetFetcherProvider { fun loadData(manager: AssetManager, path: String): DataFetcher<*> }

/** The same, under the name the other factory implements. */
interface AssetFetcherSource { fun createFetcher(manager: AssetManager, path: String): DataFetcher<*> }

/** Glide's AssetUriLoader with the fetcher factory given as either of the two shapes above. */
@Suppress("UNCHECKED_CAST")
class AssetLoader(manager: AssetManager, kind: Int, source: Any) : AssetUriLoader<Any>(manager,
    AssetUriLoader.AssetFetcherFactory<Any> { m, path ->
        (if (source is AssetFetcherProvider) source.loadData(m, path) else (source as AssetFetcherSource).createFetcher(m, path)) as DataFetcher<Any>
    })
