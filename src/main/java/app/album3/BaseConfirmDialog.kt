/*
 * Builds a title-less, non-cancelable dialog from the confirm layout, with a transparent
 * background, centered and as wide as the screen minus a margin on each side. It then passes the
 * dialog and its content view to subclasses through onDialogViewReady.
 */
package app.album3

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.norteto.gallery.photo.R

abstract class BaseConfirmDialog : DialogFragment() {

    /**
     * Final, so subclasses customize only through onDialogViewReady.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_confirm)
        dialog.setCancelable(false)
        // DialogFragment applies its own isCancelable to the dialog, so both flags are set.
        isCancelable = false

        // Centered, with a 32dp margin on each side
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // At density 2.75 the margin is 88px, so a 1080px screen gives a width of 904.
            val margin = (32 * resources.displayMetrics.density).toInt()
            val width = resources.displayMetrics.widthPixels - margin * 2
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(android.view.Gravity.CENTER)
        }
        val root: View? = dialog.findViewById(android.R.id.content)
        onDialogViewReady(dialog, root)

        return dialog
    }

    open fun onDialogViewReady(dialog: Dialog, root: View?) {
    }
}
