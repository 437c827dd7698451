/*
 * Click handler for the language screen: selector 0 commits the chosen language and moves on to
 * onboarding, and any other selector just leaves. When an ad gate exists, it is shown with a
 * LanguageActionThunk that does the closing work after the ad.
 */
package actions

import android.content.Intent
import android.view.View
import com.norteto.gallery.photo.activity.LanguageActivity
import com.norteto.gallery.photo.activity.onboarding.ObActivity

class LanguageClickListener(
    private val activity: LanguageActivity,
    private val selector: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (selector) {
            0 -> {
                // The run block runs when adGate is null and also when show returns null. The
                // thunk path (selector 2) saves and finishes but does not open ObActivity.
                activity.adGate?.show(LanguageActionThunk(activity, 2)) ?: run {
                    activity.saveLanguage(activity.adapterLanguage.selectedCode)
                    activity.startActivity(Intent(activity, ObActivity::class.java))
                    activity.finish()
                }
                return
            }

            else -> {
                // Thunk selector 1 only finishes; the Elvis fallback finishes directly.
                activity.adGate?.show(LanguageActionThunk(activity, 1)) ?: activity.finish()
                return
            }
        }
    }
}
