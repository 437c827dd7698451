/*
 * Builds the whole layout in code when the dialog is created: a vertical column of a five-star
 * bar, a Rate button and a Later button. Both buttons end by dismissing the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import com.norteto.gallery.photo.R

// The Settings rating dialog: stars preset to percent; Rate opens this app's store page, Later closes it.
class StoreEditor(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown; a later change
     * doesn't move the stars.
     */
    var percent = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stars = RatingBar(context).apply {
            numStars = 5
            stepSize = 1f
            rating = percent
        }
        val rate = Button(context).apply {
            setText(R.string.rate)
            setOnClickListener {
                val page = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                try {
                    // NEW_TASK lets the start go through from a context that isn't an activity;
                    // when no app can open the page, a short toast says so and the dialog still
                    // closes.
                    context.startActivity(Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
                }
                dismiss()
            }
        }
        val later = Button(context).apply {
            setText(R.string.rate_later)
            setOnClickListener { dismiss() }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(stars)
            addView(rate)
            addView(later)
        })
    }
}
