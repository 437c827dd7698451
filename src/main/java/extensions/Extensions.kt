/*
 * Gives views and contexts short extension calls that forward to ViewUtils and ContextUtils, which
 * do the actual work.
 */
package extensions

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.database.dao.MediaDao
import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model.Medium

// Extension forms of app.media.ContextUtils / ViewUtils as the gallery adapters and screens call them.
fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.showIf(visible: Boolean) = ViewUtils.showIf(this, visible)

fun View.setVisibleWithFade(visible: Boolean) = ViewUtils.animateVisibility(this, visible)

// The badge keeps its place in the cell while it is hidden.
fun View.showKeepLater() {
    // These two functions use VISIBLE and INVISIBLE, never GONE, so the view keeps its measured
    // space and its neighbours do not shift.
    visibility = View.VISIBLE
}

fun View.hideKeepLater() {
    visibility = View.INVISIBLE
}

/**
 * All five arguments pass through unchanged. How radius, centerCrop and size are applied is left
 * to ContextUtils.
 */
fun Context.loadMediumImage(medium: Medium, image: ImageView, radius: Int, centerCrop: Boolean, size: Int) =
    ContextUtils.loadMediumImage(this, medium, image, radius, centerCrop, size)

/**
 * Not an extension function: callers pass the context explicitly.
 */
fun getItemCountText(context: Context, count: Int): String = ContextUtils.getItemCountText(context, count)

fun Context.getMemoryDao(): MediaDao = ContextUtils.getMemoryDao(this)

fun Context.getFileUri(path: String): Uri = ContextUtils.getFileUri(this, path)

fun Context.getFileExtension(path: String, uri: Uri): String = ContextUtils.getFileExtension(this, path, uri)
