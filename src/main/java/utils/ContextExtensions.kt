package utils

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.database.dao.AlbumMediumCrossRefDao
import app.media.ContextUtils
import app.media.ViewUtils
import app.tasks.PrefsHelper

// Extension forms of app.media.ContextUtils / ViewUtils as the MainActivity action handlers call them.
fun Context.getMediaDao(): AlbumMediumCrossRefDao = ContextUtils.getMediaDao(this)

fun Context.showToastResource(resId: Int) {
    ContextUtils.showToastResource(this, resId)
}

fun Context.getSelectionTitle(count: Int): String = ContextUtils.getSelectionTitle(this, count)

fun Context.startActivitySafely(intent: Intent) {
    ContextUtils.startActivitySafely(this, intent)
}

fun Context.launchIntentSafely(launcher: ActivityResultLauncher<Intent>?, intent: Intent) {
    ContextUtils.launchIntentSafely(this, launcher, intent)
}

val Context.imageLoader: PrefsHelper
    get() = ContextUtils.getImageLoader(this)

fun View.showView() {
    ViewUtils.showView(this)
}

fun View.hideView() {
    ViewUtils.hideView(this)
}

fun View.setShown(visible: Boolean) {
    ViewUtils.setShown(this, visible)
}

// An icon that has nothing to act on is dimmed and takes no taps.
fun View.setSemantic(active: Boolean) {
    ViewUtils.setActive(this, active)
}
