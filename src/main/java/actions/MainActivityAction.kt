/*
 * Handles values delivered to MainActivity through a one-argument callback whose meaning depends
 * on the selector. Selector 0 takes a Boolean and, when it is true, schedules workers and reloads
 * media in the view model on the IO dispatcher. Selector 1 pushes a loaded media list into both
 * the gallery view and the content adapter. Any other selector takes a source URI string and
 * starts a square crop into the app's private "other" folder, leaving the destination path in
 * activity.pendingText, which MainActivityCallbacks later stores as the avatar. Every branch
 * returns Unit.
 */
package actions

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.norteto.gallery.photo.activity.MainActivity
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.ContextUtils
import viewmodel.MediaViewModelLoad
import app.async.GalleryCoroutine
import app.media.model.Medium

class MainActivityAction(
    private val activity: MainActivity,
    private val selector: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (selector) {
            0 -> {
                // Throws ClassCastException unless value is a Boolean; false does nothing.
                val createsFolder = value as Boolean
                if (createsFolder) {
                    activity.enqueueWorkers()
                    val viewModel = activity.mediaViewModel
                    val shortPhoto = ContextUtils.getImageLoader(activity).getShortPhoto()
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = MediaViewModelLoad(viewModel, shortPhoto, null, 1),
                    )
                }
                return Unit
            }

            1 -> {
                // The same list instance goes to both the gallery view and the content adapter.
                // The cast is unchecked per element.
                val list = value as List<*>
                @Suppress("UNCHECKED_CAST")
                activity.galleryView.setDataList(list as List<Medium>)
                activity.contentAdapter?.updatePhotos(activity.lifecycleScope, list)
                return Unit
            }

            else -> {
                val uri = value as String
                // The file name is the current time in milliseconds, giving
                // filesDir/other/<millis>.jpg, so two crops started in the same millisecond share
                // a path.
                activity.pendingText =
                    activity.filesDir.absolutePath + "/other" + "/" + System.currentTimeMillis() + ".jpg"
                val directory = File(activity.filesDir.absolutePath + "/other")
                // An existing folder gets a GalleryCoroutine (selector 7) launched on it. A
                // missing folder is created instead and gets no coroutine on this call.
                if (directory.exists()) {
                    activity.lifecycleScope.launch(
                        block = GalleryCoroutine(directory, activity, null, 7),
                    )
                } else {
                    directory.mkdirs()
                }
                // The crop is locked to a 1:1 ratio and capped at 300 by 300 pixels. The !! throws
                // if actionResultLauncher has not been set.
                UCrop.of(ContextUtils.getFileUri(activity, uri), Uri.fromFile(File(activity.pendingText)))
                    .withAspectRatio(1.0f, 1.0f)
                    .withMaxResultSize(0x12c, 0x12c)
                    .getIntent(activity).let { activity.actionResultLauncher!!.launch(it) }
                return Unit
            }
        }
    }
}
