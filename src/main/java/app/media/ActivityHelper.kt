/*
 * Sharing and keyboard helpers for an activity. A single file goes out through a SEND chooser
 * built here, while several files are handed to ShareAndMediaTask kind 0 with the given scope.
 */
package app.media

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import app.media.task.Extensions
import app.media.task.ShareAndMediaTask
import kotlinx.coroutines.CoroutineScope

object ActivityHelper {

    // Several files go out in one SEND_MULTIPLE chooser.
    @JvmStatic
    fun shareFiles(activity: Activity, paths: List<String>, scope: CoroutineScope) {
        ShareAndMediaTask(0, paths, activity, scope).run()
    }

    @JvmStatic
    fun shareFile(activity: Activity, path: String, scope: CoroutineScope) {
        // The MIME type comes from the path, and the read grant lets the chosen app open the
        // content URI for the file.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = Extensions.getMimeType(path)
            putExtra(Intent.EXTRA_STREAM, ContextUtils.getFileUri(activity, path))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        ContextUtils.startActivitySafely(activity, Intent.createChooser(intent, activity.getString(com.norteto.gallery.photo.R.string.share_via)))
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, the decor view's window token still identifies the window whose
        // keyboard is hidden.
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
