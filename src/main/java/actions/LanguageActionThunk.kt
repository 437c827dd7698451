/*
 * Runs one of three actions on a LanguageActivity, chosen by the selector fixed at construction: 0
 * fades out a view, 1 closes the screen, and any other value saves the adapter's selected language
 * code and then closes it; every branch returns Unit.
 */
package actions

import android.widget.ImageView
import app.media.ViewUtils
import com.norteto.gallery.photo.activity.LanguageActivity

class LanguageActionThunk(
    private val activity: LanguageActivity,
    private val selector: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val view = activity.binding.d as ImageView
                ViewUtils.fadeOut(view)
                return Unit
            }

            1 -> {
                activity.finish()
                return Unit
            }

            else -> {
                // The selected code is read from the adapter and saved before finish is called.
                activity.saveLanguage(activity.adapterLanguage.selectedCode)
                activity.finish()
                return Unit
            }
        }
    }
}
