/*
 * Handles three settings actions: cycling the app theme and recreating the activity, opening the
 * language screen, or opening the premium screen. Each reaches its target through ContextUtils
 * helpers.
 */
package actions

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.LanguageActivity
import com.norteto.gallery.photo.activity.SettingActivity
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity
import com.norteto.gallery.photo.custom.LayoutItemSetting

class SettingOptionClickListener(
    private val activity: SettingActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Theme toggle
            0 -> {
                // The theme_app value cycles 0 to 1 to 2 and back to 0; a stored 2, or any other
                // value, resets to 0.
                when ((ContextUtils.getImageLoader(activity).prefs as SharedPreferences).getInt("theme_app", 0)) {
                    0 -> ContextUtils.getImageLoader(activity).saveThemeApp(1)
                    1 -> ContextUtils.getImageLoader(activity).saveThemeApp(2)
                    else -> ContextUtils.getImageLoader(activity).saveThemeApp(0)
                }
                (activity.binding.i as LayoutItemSetting).updateThemeText()
                // recreate rebuilds the activity so the newly saved theme takes effect.
                activity.recreate()
            }
            // Language
            1 -> {
                ContextUtils.launchActivity(activity, Intent(activity, LanguageActivity::class.java).apply {
                    putExtra("data_intent", true)
                })
            }
            // Premium / Upgrade
            else -> {
                // Every action other than 0 and 1 opens the premium screen.
                ContextUtils.launchActivity(activity, Intent(activity, PremiumLibActivity::class.java))
            }
        }
    }
}
