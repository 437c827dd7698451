package actions

import app.media.ContextUtils
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A Collections tile found by what the photos show (receipts, handwriting, documents, selfies, panoramas, ...):
// the media whose search text (labels, places, names) holds the tile's title, in the list screen.
class ShowMediaListJob(private val action: Int, private val activity: MainActivity, private val title: String) :
    suspend (CoroutineScope) -> Unit {
    constructor(activity: MainActivity, title: String, action: Int) : this(action, activity, title)

    override suspend fun invoke(scope: CoroutineScope) {
        val media = withContext(Dispatchers.Default) {
            activity.mediaViewModel.mediaState.value.orEmpty().filter { it.searchStr.contains(title, true) }
        }
        ContextUtils.openListActivity(3, activity, title, media.map { it.mediaStoreId })
    }
}
