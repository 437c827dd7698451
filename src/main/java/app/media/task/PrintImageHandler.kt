/*
 * Acts as a Glide listener for a bitmap load: it sends the loaded image to the Android print
 * service, or shows a toast when the load fails. onResourceReady picks the page orientation from
 * the bitmap's shape and names the job from name. It then starts printing with a b_2 built from
 * the holder as the print's adapter.
 */
package app.media.task

import android.content.Context
import android.graphics.Bitmap
import android.print.PrintAttributes
import android.print.PrintManager
import app.media.dao.PhotoTimelineView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.media.ContextUtils.showToastSafely
import w5.n_2
import z3.b_2

class PrintImageHandler(
    private val context: Context,
    private val holder: n_2,
    private val name: String
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        val bitmap = resource

        val jobName =
            PhotoTimelineView.toPrintJobName(name)

        // The print service is looked up through the holder, not through the context field, which
        // only the failure toast uses.
        val printManager =
            (holder.c as Context)
                .getSystemService(Context.PRINT_SERVICE) as PrintManager

        val attributes =
            PrintAttributes.Builder()

        attributes
            .setColorMode(
                PrintAttributes.COLOR_MODE_COLOR
            )

        // Square images count as portrait: 3000x2000 gives landscape, while 2000x3000 and
        // 2000x2000 give portrait.
        if (bitmap.width <= bitmap.height) {

            attributes
                .setMediaSize(
                    PrintAttributes.MediaSize.UNKNOWN_PORTRAIT
                )

        } else {

            attributes
                .setMediaSize(
                    PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE
                )
        }

        printManager.print(
            jobName,
            b_2(
                holder,
                jobName,
                holder.b,
                bitmap
            ),
            attributes.build()
        )
        // Returning false lets Glide still deliver the bitmap to the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {

        // When no exception is given the toast is still shown, with an empty message.
        val message = e?.localizedMessage ?: ""

        showToastSafely(
            context,
            message
        )
        // Returning false leaves Glide's normal failure handling to the target.
        return false
    }
}
