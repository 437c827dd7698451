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
 * Android 11 and later: asks the user to let the app delete the media now in the bin from the media
 * store (their copies are in the bin); the answer comes back to BaseActivity's ResultHandler.
 */
class PendingItemsCoroutine(
    private val activity: BaseActivity,
    private val items: Set<Medium>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT < 30 || items.isEmpty()) return
        val uris = items.map { ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), it.mediaStoreId) }
        val request = MediaStore.createDeleteRequest(activity.contentResolver, uris)
        // The answer goes to BaseActivity's launcher (ResultHandler 8).
        @Suppress("UNCHECKED_CAST")
        (activity.activityResultLauncher as ActivityResultLauncher<IntentSenderRequest>?)
            ?.launch(IntentSenderRequest.Builder(request.intentSender).build())
    }
}
