// Stand-in for ML Kit's barcode source interface (ML Kit barcode is not on the class path).
package barcode

import android.graphics.Point
import android.graphics.Rect

interface BarcodeData {
    fun getPoints(): Array<Point>?
    fun getBounds(): Rect?
    fun getFormat(): Int
    fun getFlagsValue(): Int
}
