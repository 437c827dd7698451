// Stand-in for ML Kit's parsed barcode (not on the class path): corners, format and value type.
package scanning

import android.graphics.Point

class BarcodeInfo(@JvmField val cornerPoints: Array<Point>?, @JvmField val format: Int, @JvmField val valueType: Int)
