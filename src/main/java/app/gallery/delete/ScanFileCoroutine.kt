/*
 * Runs one of two jobs for a medium, chosen by kind. Kind 0 runs ActionCoroutine on the IO
 * dispatcher, scans any file it yields, with getFileExtension's result as the MIME type, and then
 * returns Unit. Any other kind returns whatever mediaViewModel.loadAd gives.
 */
package app.gallery.delete

import android.media.MediaScannerConnection
import app.async.ActionCoroutine
import com.norteto.gallery.photo.activity.show.ActivityShow
import extensions.getFileExtension
import extensions.getFileUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.model.Medium

class ScanFileCoroutine(private val show: ActivityShow, private val item: Medium, private val kind: Int) {
    suspend fun run(): Any? {
        if (kind == 0) {
            val file = withContext(Dispatchers.IO) {
                ActionCoroutine(show, item).invoke()
            }

            val showContext = show.applicationContext
            if (file != null) {
                MediaScannerConnection.scanFile(showContext, arrayOf(file.absolutePath), arrayOf(showContext.getFileExtension(item.path, showContext.getFileUri(item.path))), ShowScanCompletedListener(show, item))
            }
            return Unit
        }
        else {
            val appContext = show.applicationContext
            return show.mediaViewModel.loadAd(appContext, item)
        }

    }
}
