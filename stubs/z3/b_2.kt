// Stand-in for the print library's internal bitmap document adapter (androidx.print keeps its own
// private): it lays the bitmap out as one page and writes it, scaled to fit or fill the page's
// content area by the holder's scale mode, into the PDF that the print framework asks for.
package z3

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import androidx.print.PrintHelper
import w5.n_2
import java.io.FileOutputStream

/**
 * Writes the bitmap as one centred, scaled page into the requested PDF on the calling thread;
 * androidx.print's PrintHelper writes on a background task and reports a cancelled signal through
 * onWriteCancelled, while this stub ignores the signal.
 */
class b_2(
    private val holder: n_2,
    private val jobName: String,
    private val scaleMode: Int,
    private val bitmap: Bitmap,
) : PrintDocumentAdapter() {
    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback, extras: Bundle?,
    ) {
        attributes = newAttributes
        val info = PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build()
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback,
    ) {
        val document = PrintedPdfDocument(holder.c, attributes!!)
        try {
            val page = document.startPage(0)
            val area = RectF(page.info.contentRect)
            val scaleX = area.width() / bitmap.width
            val scaleY = area.height() / bitmap.height
            val scale = if (scaleMode == PrintHelper.SCALE_MODE_FILL) maxOf(scaleX, scaleY) else minOf(scaleX, scaleY)
            val matrix = Matrix().apply {
                postScale(scale, scale)
                postTranslate(area.left + (area.width() - bitmap.width * scale) / 2, area.top + (area.height() - bitmap.height * scale) / 2)
            }
            page.canvas.clipRect(area)
            page.canvas.drawBitmap(bitmap, matrix, null)
            document.finishPage(page)
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            callback.onWriteFailed(e.message)
        } finally {
            document.close()
        }
    }
}
