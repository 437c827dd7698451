/*
 * Handles the result of the crop/edit screen started from ActivityShow. On success it launches a
 * coroutine in the activity's lifecycle scope that stores the edited path and refreshes the
 * preview. On the crop error code it shows a toast, and it ignores any other result.
 */
package app.gallery.delete

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityShow
import app.media.ContextUtils
import kotlinx.coroutines.launch

/** Activity result callback for crop/edit result in ActivityShow. */
class ShowActivityResultCallback(val activity: ActivityShow) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == -1) {  // RESULT_OK
            activity.lifecycleScope.launch {
                ShowUpdateCoroutine.refreshPreview(activity)
            }
        } else if (result.resultCode == 96) {  // UCrop error result
            ContextUtils.showToastResource(activity, R.string.error)
        }
    }
}
