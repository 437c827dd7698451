package app.dispatch

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.ads.CacheCleanupCoroutine
import app.media.task.MediaFileCleaner
import app.media.model.MediumDeletion
import com.norteto.gallery.photo.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind 8: the answer to the media store's delete request for the items moved to the bin
 * (BaseActivity.pendingItems). Once the user allows it, their rows go from the database the same
 * way as below API 30; once the user refuses, their bin or hidden rows and kept copies go, as the
 * media stayed in the library. Either way the pending list is emptied.
 */
class ResultHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as BaseActivity
        val ids = ArrayList<Long>()
        val entries = ArrayList(activity.pendingItems.filterIsInstance<MediumDeletion>())
        for (item in activity.pendingItems) {
            ids.add(if (item is MediumDeletion) item.mediaStoreId else (item as Number).toLong())
        }
        activity.pendingItems.clear()
        if (result.resultCode == Activity.RESULT_OK && ids.isNotEmpty()) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                CacheCleanupCoroutine(activity, ids, 0).run()
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            activity.lifecycleScope.launch { MediaFileCleaner(1, activity, entries).run() }
        }
    }
}
