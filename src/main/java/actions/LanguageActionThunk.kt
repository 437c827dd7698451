package actions

import android.content.Intent
import android.widget.ImageView
import app.media.ViewUtils
import com.norteto.gallery.photo.activity.LanguageActivity
import com.norteto.gallery.photo.activity.onboarding.ObActivity

class LanguageActionThunk(
    private val activity: LanguageActivity,
    private val selector: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                // This fades out binding.d.
                val view = activity.binding.d as ImageView
                ViewUtils.fadeOut(view)
                return Unit
            }

            1 -> {
                activity.finish()
                return Unit
            }

            else -> {
                // The selected code is saved before the screen closes, so the choice persists; then
                // onboarding opens, as it does without an ad.
                activity.saveLanguage(activity.adapterLanguage.selectedCode)
                activity.startActivity(Intent(activity, ObActivity::class.java))
                activity.finish()
                return Unit
            }
        }
    }
}
