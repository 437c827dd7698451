/*
 * Builds a vertical list of promoted apps from a JSON array stored under the "other_apps"
 * preference, drops the ones already installed, and hides itself when none remain. Each row is an
 * ItemOtherAdsView with a click listener that carries its item.
 */
package com.norteto.gallery.photo.admob.custom

import ui.ads.ItemOtherAdsView
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.widget.LinearLayout
import callbacks.ActionCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.admob.item.ItemAppAds
import app.media.ViewUtils
import popup.ActionClickListener
import app.tasks.PrefsHelper

class ViewAppOther(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var callback: ActionCallback? = null
    /**
     * Null when the preference is missing, empty or not valid JSON. Otherwise it holds only the
     * apps not yet installed, because init removes the installed ones from this same list.
     */
    val apps: ArrayList<ItemAppAds>?

    init {
        val str = PrefsHelper.get(context).prefs.getString("other_apps", "")
        // A parse failure is caught and treated like an empty preference, so bad JSON hides the
        // view instead of crashing.
        apps = if (str.isNullOrEmpty()) null else try {
            Gson().fromJson<ArrayList<ItemAppAds>>(str, object : TypeToken<ArrayList<ItemAppAds>>() {}.type)
        } catch (e: Exception) {
            null
        }
        // Apps already installed on the device are not advertised
        val map = apps?.mapNotNull { f ->
            try {
                context.packageManager.getPackageInfo(f.pkg, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return@mapNotNull null
            }
            f
        }
        apps?.removeAll(map.orEmpty())
        // Covers both cases: nothing parsed, or every listed app already installed.
        if (apps.isNullOrEmpty()) {
            ViewUtils.hide(this)
        } else {
        ViewUtils.show(this)
        orientation = VERTICAL
        val h = resources.getDimensionPixelOffset(R.dimen._42sdp)
        apps.forEach { f ->
            val v = ItemOtherAdsView(context)
            v.setItemAds(f)
            // Only the last row loses its divider, so no line is drawn under the list.
            if (apps.indexOf(f) == apps.size - 1) v.binding.divider.visibility = GONE
            v.setOnClickListener(ActionClickListener(this, 10, f))
            addView(v, LayoutParams.MATCH_PARENT, h)
        }
        }
    }
}
