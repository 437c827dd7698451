package app.media.task

import android.content.Context
import android.graphics.Bitmap
import android.print.PrintAttributes
import android.print.PrintManager
import c6.v_2
import helpers.showToastSafely
import s6.f_2
import t6.d_2
import w5.n_2
import z3.b_2

class PrintImageHandler(
    private val context: Context,
    private val holder: n_2,
    private val name: String
) : f_2 {

    override fun c(
        resource: Any,
        model: Any,
        target: d_2,
        dataSource: Int
    ) {

        // resource must be a Bitmap; any other type throws here.
        val bitmap = resource as Bitmap

        val jobName =
            PhotoTimelineView.toPrintJobName(name)

        // The print service is taken from holder.c, not from the context field.
        val printManager =
            (holder.c as Context)
                .getSystemService(Context.PRINT_SERVICE) as PrintManager

        val attributes =
            PrintAttributes.Builder()

        attributes
            .setColorMode(
                PrintAttributes.COLOR_MODE_COLOR
            )

        // Square images count as portrait, so 1000x1000 gets UNKNOWN_PORTRAIT.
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
    }

    override fun d(
        e: v_2?,
        target: d_2
    ) {

        // A null error or a null message still shows a toast, with empty text.
        val message = e?.localizedMessage ?: ""

        showToastSafely(
            context,
            message
        )
    }
}
