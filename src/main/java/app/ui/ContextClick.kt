/*
 * A single listener class serves both header buttons: kind picks the screen, and the intent is
 * passed to ContextUtils.startActivitySafely.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.SettingActivity
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity

/** The Library header's 0 im_setting (Settings) and 1 im_premium (the premium screen). */
class ContextClick(private val context: Context, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0 opens the premium screen, not only kind 1.
        val screen = if (kind == 0) SettingActivity::class.java else PremiumLibActivity::class.java
        ContextUtils.startActivitySafely(context, Intent(context, screen))
    }
}
