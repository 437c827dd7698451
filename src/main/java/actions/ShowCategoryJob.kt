package actions

import app.media.ContextUtils
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A Collections tile that filters the loaded media (favorites, recently saved, recently viewed, videos,
// screenshots, animated): FilterMediaJob picks them, and the list screen shows them under the tile's title.
class ShowCategoryJob(private val action: Int, private val activity: MainActivity, private val title: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val media = withContext(Dispatchers.Default) { FilterMediaJob(activity, action).filterMedia() }.orEmpty()
        ContextUtils.openListActivity(3, activity, title, media.map { it.mediaStoreId })
    }
}
