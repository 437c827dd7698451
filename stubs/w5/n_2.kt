// Stand-in for the print library's helper as the print code reads it (androidx.print's PrintHelper
// keeps these fields to itself): the context it prints from (c) and its scale mode (b), fill unless set.
package w5

import android.content.Context
import androidx.print.PrintHelper

class n_2(@JvmField val c: Context, @JvmField var b: Int = PrintHelper.SCALE_MODE_FILL)
