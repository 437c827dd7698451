// AndroidX ads-adservices' back-compat loader of the Topics API on Android S with extension services: kind 1
// (S extension 11+) makes the provider that also reads encrypted topics (version 0), kind 2 (S extension 9+) the
// one that records observations (version 1). Without the adservices library it throws NoClassDefFoundError.
package loaders

import android.adservices.topics.TopicsManager
import android.content.Context
import topics.api.VersionedTopicsProvider

class TopicsManagerLoader(private val context: Context, private val kind: Int) {
    fun invoke(context: Context): Any? = VersionedTopicsProvider(TopicsManager.get(context), if (kind == 1) 0 else 1)
}
