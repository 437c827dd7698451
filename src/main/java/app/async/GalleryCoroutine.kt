package app.async

import com.norteto.gallery.photo.activity.MainActivity
import app.media.ContextUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Before a new avatar crop is written into files/other, drops the earlier crops there; the avatar in use
// (pref "avatar") stays until the new crop replaces it.
class GalleryCoroutine(
    private val directory: File,
    private val activity: MainActivity,
    private val unused: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val avatar = ContextUtils.getImageLoader(activity).prefs.getString("avatar", null)
        withContext(Dispatchers.IO) {
            directory.listFiles()?.forEach { file ->
                if (file.isFile && file.absolutePath != avatar) file.delete()
            }
        }
    }
}
