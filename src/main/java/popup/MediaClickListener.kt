package popup

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.gallery.photo.activity.show.ActivityShow
import app.async.ActionCoroutine
import kotlinx.coroutines.launch
import lg.h0_2
import app.gallery.delete.ScanFileCoroutine
import app.media.model.Medium
import app.media.ContextUtils

/**
 * Type 0 copies the file, 1 launches ActionCoroutine, 2 launches ScanFileCoroutine, and anything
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
                val activity = owner.adapter.activity as ActivityShow
                // Tied to the activity's lifecycleScope, so the work is cancelled when the
                // activity is destroyed. dismiss runs at once without waiting for it.
                activity.lifecycleScope.launch(block = ActionCoroutine(activity, item, null, 0))
                owner.dismiss(null)
            }
            2 -> {
                val activity = owner.adapter.activity as ActivityShow
                activity.lifecycleScope.launch(h0_2.a, block = ScanFileCoroutine(activity, item.path, null, 1))
                owner.dismiss(null)
            }
            else -> {
                // Needs the adapter's activity to be an ActivityShow, or the cast throws.
                ContextUtils.loadDownscaledImage(owner.adapter.activity as ActivityShow, item.path)
                owner.dismiss(null)
            }
        }
    }
}
