package app.async

import android.widget.ImageView
import com.otaliastudios.zoom.ZoomLayout
import gallery.viewer.VideoFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block run once a video page's preview image has loaded (kind 3): while the preview is
 * shown instead of the video, the zoom layout is fitted back to its base zoom and kept from
 * zooming, as VideoFragment.onResume does.
 */
class ViewTask(
    val host: VideoFragment,
    val zoomLayout: ZoomLayout,
    val imageView: ImageView,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (imageView.visibility == android.view.View.VISIBLE) {
            zoomLayout.engine.zoomTo(1.0f, false)
            zoomLayout.setZoomEnabled(false)
        }
    }
}
