/*
 * Handles clicks on settings rows, with action choosing what happens. The choices are opening a
 * web page, composing an email, opening a store page, showing the StoreEditor dialog, or opening a
 * page in the Facebook app. Each launch is wrapped so that a missing handler app ends in a toast
 * or a fallback instead of a crash.
 */
package actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.dialog.StoreEditor
import app.media.FacebookLinks
import com.norteto.gallery.photo.R

/**
 * Action values 0 to 4 have branches, and any other value does nothing.
 */
class SettingClickListener(
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // Telegram
                val context = v.context
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://t.me/sample_contact".replace("HTTPS", "https"))
                        // NEW_TASK is set because the view's context is not guaranteed to be an
                        // activity, and starting an activity from a non-activity context needs
                        // this flag.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, context.getString(R.string.no_browser), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> { // Email
                val context = v.context
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the
                // subject comes prefilled.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:feedback@mail.example")
                    putExtra(Intent.EXTRA_SUBJECT, "iGallery: Feedback")
                }
                try {
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // intent, and the catch turns that into a toast.
                    context.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, context.getString(R.string.no_email), Toast.LENGTH_SHORT).show()
                }
            }
            2 -> { // Market
                val context = v.context
                // The builder adds the id as a query parameter to the store page address before
                // the intent is sent.
                val goToMarket = Intent(Intent.ACTION_VIEW)
                    .setData(
                        Uri.parse("https://play.google.com/store/apps/dev")
                            .buildUpon()
                            .appendQueryParameter("id", "YOUR_DEVELOPER_ID")
                            .build()
                    )
                try {
                    context.startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val context = v.context
                val store = StoreEditor(context, R.style.Theme_Dialog)
                store.percent = 5.0f
                store.show()
            }
            4 -> { // Facebook
                val context = v.context
                try {
                    // getApplicationInfo throws when the package is not installed. The catch below
                    // sends that case, like a disabled app, to FacebookLinks.openFallback.
                    val appInfo = context.packageManager.getApplicationInfo("com.facebook.katana", 0)
                    if (appInfo.enabled) {
                        val facebookUri = Uri.parse("fb://page/YOUR_PAGE_ID")
                        context.startActivity(Intent(Intent.ACTION_VIEW, facebookUri))
                    } else {
                        FacebookLinks.openFallback(context)
                    }
                } catch (e: Exception) {
                    // This broad catch also covers a failed startActivity for the fb URI.
                    FacebookLinks.openFallback(context)
                }
            }
            else -> Unit
        }
    }
}
