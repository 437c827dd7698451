/*
 * ShareAndMediaTask runs one of three synchronous jobs chosen by caseIndex, casting its untyped
 * arguments per case. Case 0 shares file paths through a chooser. Case 1 returns black or white to
 * contrast with what a root view draws behind an element. Every other index writes dates to a
 * MediaStore row, then re-queries that row into a Medium or null.
 */
package app.media.task

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore.Video
import android.view.View

import kotlinx.coroutines.CoroutineScope

import app.media.ActivityHelper
import app.media.ContextUtils
import app.media.MimeTypeUtils
import app.media.model.Medium

import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityShow

import actions.CallbackDispatcher

class ShareAndMediaTask(private val caseIndex: Int, private val arg1: Any?, private val arg2: Any?, private val arg3: Any?) {
    /**
     * Wrong argument types throw ClassCastException, and case 1 never reads arg1.
     */
    fun run(): Any? = when (caseIndex) {
        0 -> shareMedia(arg1 as List<String>, arg2 as Activity, arg3 as CoroutineScope)
        1 -> dominantColor(arg2 as View, arg3 as View)
        else -> updateMedium(arg1 as ActivityShow, arg2 as Uri, arg3 as Medium)
    }

    private fun shareMedia(paths: List<String>, activity: Activity, lifecycleOwner: CoroutineScope) {
        // An empty list takes the multi-share branch and sends an intent with no streams.
        if (paths.size == 1) {
            ActivityHelper.shareFile(activity, paths.first(), lifecycleOwner)
        } else {
            val files = ArrayList<String>()
            val uris = ArrayList<Uri>(paths.size)
            for (path in paths) {
                val uri = ContextUtils.getFileUri(activity, path)
                // A URI without a path throws NullPointerException here.
                val file = uri.path!!
                files.add(file)
                uris.add(uri)
            }

            val mimeType = MimeTypeUtils.getMimeType(files).let { type ->
                if (type.isEmpty() || type == "*/*") MimeTypeUtils.getMimeType(paths) else type
            }

            Intent().apply {
                action = "android.intent.action.SEND_MULTIPLE"
                type = mimeType
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read
                // the shared URIs.
                addFlags(1)
                putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
            }.also { intent ->
                try {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)))
                } catch (e: android.content.ActivityNotFoundException) {
                    ContextUtils.showToastResource(activity, R.string.no_app_found)
                } catch (e: RuntimeException) {
                    // ActivityNotFoundException is caught first because it is itself a
                    // RuntimeException; a TransactionTooLargeException cause means the intent was
                    // too large to deliver.
                    if (e.cause is android.os.TransactionTooLargeException) {
                        ContextUtils.showToastResource(activity, R.string.maximum_share_reached)
                    } else {
                        ContextUtils.showToastSafely(activity, e.message.toString())
                    }
                } catch (e: Exception) {
                    ContextUtils.showToastSafely(activity, e.message.toString())
                }
            }
        }
    }

    // Picks white or black depending on how dark the root looks behind the element.
    private fun dominantColor(root: View, element: View): Int {
        // Bitmap.createBitmap rejects zero dimensions, so an unmeasured root returns the fallback
        // color.
        if (root.width == 0 || root.height == 0) return root.context.getColor(R.color.c_content)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))

        val location = IntArray(2)
        element.getLocationOnScreen(location)
        val rootLocation = IntArray(2)
        root.getLocationOnScreen(rootLocation)

        // Subtracting screen positions gives the element's offset inside the root's bitmap.
        var startX = (location[0] - rootLocation[0])
        var startY = (location[1] - rootLocation[1])

        // Clamping keeps the loops inside the bitmap, e.g. bitmap width 100, startX 80 and element
        // width 50 give width 20, so x runs 80..99.
        val width = element.width.coerceAtMost(bitmap.width - startX)
        val height = element.height.coerceAtMost(bitmap.height - startY)

        var redSum = 0
        var greenSum = 0
        var blueSum = 0
        var count = 0

        // A negative start is raised to 0 while the end stays startX + width, so the part outside
        // the root is skipped, e.g. startX -10 and width 30 give x 0..19.
        for (x in startX.coerceAtLeast(0) until (startX + width)) {
            for (y in startY.coerceAtLeast(0) until (startY + height)) {
                val color = bitmap.getPixel(x, y)
                // A single pixel with alpha below 128 ends the scan with the fallback color.
                if (Color.alpha(color) < 128) return root.context.getColor(R.color.c_content)
                redSum += Color.red(color)
                greenSum += Color.green(color)
                blueSum += Color.blue(color)
                count++
            }
        }
        if (count == 0) return root.context.getColor(R.color.c_content)
        val average = Color.rgb(redSum / count, greenSum / count, blueSum / count)
        // These are the Rec. 601 luma weights; an average of (100,100,100) gives about 0.39, so
        // white is returned.
        val luminance = 0.299 * (Color.red(average) / 255.0) + 0.587 * (Color.green(average) / 255.0) + 0.114 * (Color.blue(average) / 255.0)
        return if (luminance < 0.5) Color.WHITE else Color.BLACK
    }

    private fun updateMedium(activity: ActivityShow, uri: Uri, medium: Medium): Medium? {
        try {
            ContentValues().apply {
                // date_added and date_modified are divided by 1000 because MediaStore stores them
                // in seconds; datetaken is written unchanged.
                put("date_added", medium.added / 1000)
                put("date_modified", medium.modified / 1000)
                put("datetaken", medium.taken)
            }.also { values ->
                activity.contentResolver.update(uri, values, null, null)
            }
        } catch (ignored: Exception) {}

        // The holder is handed to the CallbackDispatcher; its element is returned after queryRows
        // and stays null unless that callback sets it.
        val coroutine = kotlin.jvm.internal.Ref.ObjectRef<Medium?>()
        // The Video.Media columns are requested for whatever URI is passed.
        val projection = arrayOf(
            Video.Media._ID,
            Video.Media.DISPLAY_NAME,
            Video.Media.DATA,
            Video.Media.DATE_MODIFIED,
            Video.Media.DATE_ADDED,
            Video.Media.DATE_TAKEN,
            Video.Media.SIZE,
            Video.Media.DURATION
        )

        ContextUtils.queryRows(
            activity.applicationContext, uri, projection, CallbackDispatcher(12, coroutine))
        return coroutine.element
    }
}
