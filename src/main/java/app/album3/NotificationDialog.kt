/*
 * Shows a title, message and action button in a card that is 80% of the screen width, inside a
 * centered transparent-background dialog that cannot be cancelled. Pressing the action dismisses
 * the dialog and then calls the callback with true, while the optional cancel button only
 * dismisses it. onCreate relies on setupViews to create root and container before it adds the
 * card.
 */
package app.album3

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import actions.SearchActions
import com.norteto.gallery.photo.R

class NotificationDialog(
    context: Context,
    val title: String,
    val message: String,
    val action: String,
    @JvmField val callback: SearchActions
) : Dialog(context) {
    /**
     * Both are created in setupViews, so they are usable only after onCreate.
     */
    lateinit var root: LinearLayout
    lateinit var container: LinearLayout

    /**
     * Nullable because the layout lookup for these ids may find nothing.
     */
    var cancelView: TextView? = null
    var divider: View? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setCancelable(false)
    }

    /**
     * Runs the base Dialog.onCreate, then sets the centered root as the content view and gives the
     * vertical card its dialog background.
     */
    fun setupViews(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        root = LinearLayout(context)
        root.gravity = Gravity.CENTER
        container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER_HORIZONTAL
        setContentView(root)
        container.setBackgroundResource(R.drawable.bg_base_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupViews(savedInstanceState)
        // The dialog card takes 80% of the screen width
        val width = context.resources.displayMetrics.widthPixels * 80 / 100
        // On a 1080px screen the card is 864px wide.
        root.addView(container, width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflating with container as parent attaches the layout into the card.
        val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_notification, container)

        // requireViewById throws if a view is missing, unlike the findViewById lookups below.
        val tvTitle: TextView = layout.requireViewById(R.id.tv_title)
        val tvMessage: TextView = layout.requireViewById(R.id.tv_content)
        val tvAction: TextView = layout.requireViewById(R.id.tv_action)
        cancelView = layout.findViewById<TextView>(R.id.tv_cancel)
        divider = layout.findViewById<View>(R.id.divider)

        tvTitle.text = title
        tvMessage.text = message
        tvAction.text = action
        // A marquee scrolls only while the view is selected, so the title is selected.
        tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        tvTitle.isSelected = true

        tvAction.setOnClickListener {
            // Dismisses before calling the callback (true = the action), so it runs with the
            // dialog already closed.
            dismiss()
            callback.invoke(true)
        }
        // Cancel closes the dialog without invoking the callback.
        cancelView?.setOnClickListener {
            dismiss()
        }
    }
}
