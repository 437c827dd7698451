package app.gallery.delete

import android.media.MediaScannerConnection
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.async.TaskContinuation
import app.media.model.Medium
import com.norteto.gallery.photo.activity.show.ActivityShow
import kotlinx.coroutines.launch

/** Scan completed listener for ActivityShow media scan. */
class ShowScanCompletedListener(
    private val activity: ActivityShow,
    private val item: Medium,
) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // The scanner passes a null uri when the scan fails; nothing follows then.
        val scanUri = uri ?: return
        // The follow-up task runs in the activity's lifecycle scope and stops with the activity.
        activity.lifecycleScope.launch { TaskContinuation(activity, scanUri, item, 1).invoke(null) }
    }
}
