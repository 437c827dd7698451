package app.async

import android.graphics.BitmapFactory
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.show.ActivityPanorama
import app.media.ContextUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Before a new avatar crop is written into files/other, drops the earlier crops there; the avatar in use
// (pref "avatar") stays until the new crop replaces it.
// Kind 20: ActivityPanorama's image, decoded from its path off the main thread and handed to the panorama view.
class GalleryCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val unused: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 20) {
            val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(second as String) }
            (first as ActivityPanorama).plManager.setPanorama(bitmap)
            return
        }
        val directory = first as File
        val activity = second as MainActivity
        val avatar = ContextUtils.getImageLoader(activity).prefs.getString("avatar", null)
        withContext(Dispatchers.IO) {
            directory.listFiles()?.forEach { file ->
                if (file.isFile && file.absolutePath != avatar) file.delete()
            }
        }
    }
}
