/*
 * Runs the options of a media item's menu on the show screen, each for the single Medium given at
 * construction. Every branch ends by closing the owner popup. The file work in types 1 and 2 is
 * started on the activity's lifecycle scope, so the popup closes without waiting for that work to
 * finish.
 */
package popup

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.gallery.photo.activity.show.ActivityShow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.gallery.delete.ScanFileCoroutine
import app.media.model.Medium
import app.media.ContextUtils

/**
 * Type 0 copies the path, 1 copies the file (ScanFileCoroutine 0), 2 runs ScanFileCoroutine 1, and anything
 * else loads a downscaled image.
 */
class MediaClickListener constructor(
    owner: ShowScreen,
    item: Medium,
    type: Int
) : View.OnClickListener {
    val owner: ShowScreen
    val item: Medium
    val type: Int

    /**
     * Copies the constructor arguments into read-only fields.
     */
    init {
        this.owner = owner
        this.item = item
        this.type = type
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ContextUtils.copyFileToClipboard(owner.content.context, item.path)
                owner.dismiss(null)
            }
            1 -> {
                // The adapter's delegate must be an ActivityShow, or this cast throws.
                val activity = owner.adapter.delegate as ActivityShow
                // With no dispatcher given, the work runs on the lifecycle scope's default
                // dispatcher, which for lifecycleScope is the main thread.
                activity.lifecycleScope.launch { ScanFileCoroutine(activity, item, 0).run() }
                owner.dismiss(null)
            }
            2 -> {
                val activity = owner.adapter.delegate as ActivityShow
                // Unlike type 1, this work runs on Dispatchers.IO.
                activity.lifecycleScope.launch(Dispatchers.IO) { ScanFileCoroutine(activity, item, 1).run() }
                owner.dismiss(null)
            }
            else -> {
                // Needs the adapter's delegate to be an ActivityShow, or the cast throws.
                ContextUtils.loadDownscaledImage(owner.adapter.delegate as ActivityShow, item.path)
                owner.dismiss(null)
            }
        }
    }
}
