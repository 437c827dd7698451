/*
 * Abstract RelativeLayout base whose subclasses must assign rlDialog before it is read.
 */
package app.ui

import android.content.Context
import android.widget.RelativeLayout

abstract class DialogLayout(context: Context) : RelativeLayout(context) {
    lateinit var rlDialog: RelativeLayout
}
