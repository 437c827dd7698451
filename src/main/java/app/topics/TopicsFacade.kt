/*
 * Picks a topics provider that suits the device's SDK level and ad services version, and exposes
 * its request as a ListenableFuture. create tries version thresholds from highest to lowest, so
 * the first match wins. Each match yields either a VersionedTopicsProvider built on the system
 * TopicsManager or a provider loaded through TopicsManagerLoader. When no threshold matches, or
 * loading fails, the factory returns null, so callers must handle a missing facade. getTopics
 * starts a coroutine over impl and bridges its result to a future.
 */
package app.topics

import adservices.AdServicesConfig
import adservices.AdServicesVersion
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log
import topics.api.BaseTopicsProvider
import topics.api.TopicsRequest
import topics.api.VersionedTopicsProvider
import app.async.GalleryCoroutine
import coroutines.CoroutineLauncher
import dispatchers.DefaultDispatchers
import com.google.common.util.concurrent.ListenableFuture
import loaders.TopicsManagerLoader
import app.media.CoroutineBridge

class TopicsFacade(val impl: BaseTopicsProvider) {
    fun getTopics(request: TopicsRequest): ListenableFuture<Any?> {
        // Runs the request on the main dispatcher and exposes the result as a future.
        return CoroutineBridge.toFuture(
            CoroutineLauncher.startAsync(
                CoroutineLauncher.createScope(DefaultDispatchers.dispatcher),
                GalleryCoroutine(this, request, null, 15),
            ),
        )
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsFacade? {
            val sdkInt = Build.VERSION.SDK_INT
            // Below SDK 33 the version counts as 0, so none of the first three branches can match
            // there.
            val extensionVersion = if (sdkInt >= 33) AdServicesConfig.version() else 0
            val impl: BaseTopicsProvider?
            if (extensionVersion >= 11) {
                val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                impl = VersionedTopicsProvider(manager, 2)
            } else if ((if (sdkInt >= 33) AdServicesConfig.version() else 0) >= 5) {
                val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                impl = VersionedTopicsProvider(manager, 4)
            } else if ((if (sdkInt >= 33) AdServicesConfig.version() else 0) == 4) {
                val manager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                impl = VersionedTopicsProvider(manager, 3)
            } else if ((if (sdkInt == 31 || sdkInt == 32) AdServicesVersion.version() else 0) >= 11) {
                val loader = TopicsManagerLoader(context, 1)
                val loaded: Any? = try {
                    loader.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val currentSdk = Build.VERSION.SDK_INT
                    Log.d(
                        "TopicsManager",
                        "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                            (if (currentSdk == 31 || currentSdk == 32) AdServicesVersion.version() else 0),
                    )
                    null
                }
                // A null from the loader leads to a null facade, while a non-null value of another
                // type would throw ClassCastException.
                impl = loaded as BaseTopicsProvider?
            } else if ((if (sdkInt == 31 || sdkInt == 32) AdServicesVersion.version() else 0) >= 9) {
                val loader = TopicsManagerLoader(context, 2)
                val loaded: Any? = try {
                    loader.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    val currentSdk = Build.VERSION.SDK_INT
                    Log.d(
                        "TopicsManager",
                        "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                            (if (currentSdk == 31 || currentSdk == 32) AdServicesVersion.version() else 0),
                    )
                    null
                }
                impl = loaded as BaseTopicsProvider?
            } else {
                impl = null
            }
            return if (impl != null) {
                TopicsFacade(impl)
            } else {
                null
            }
        }
    }
}
