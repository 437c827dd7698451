package app.async

import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.media.model.Medium
import com.norteto.gallery.photo.BaseActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Android 11 and later: asks the user to let the app delete from the media store the media now in the bin
 * (BaseActivity.pendingItems); the answer goes to the activity's result launcher (ResultHandler 8).
 */
class PendingItemsCoroutine(
    private val activity: BaseActivity,
    private val items: Set<Medium>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT < 30 || items.isEmpty()) return
        val uris = items.map { ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), it.mediaStoreId) }
        val request = MediaStore.createDeleteRequest(activity.contentResolver, uris)
        val launcher = activity.activityResultLauncher as ActivityResultLauncher<IntentSenderRequest>?
        launcher?.launch(IntentSenderRequest.Builder(request.intentSender).build())
    }
}
