package tasks

import app.media.model.Medium
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.CoroutineScope

// The photo menus' Delete: moves the chosen media to the bin the same way the delete confirmation does.
class DeletePhotosJob(private val list: List<Medium>, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.processMedia(list.toMutableSet<Any?>(), true)
    }
}
