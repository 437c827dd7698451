/*
 * Shows the splash layout, starts loading ads, then asks for the media permissions and passes both
 * results on; onSplashDone records the first launch.
 */
package com.norteto.gallery.photo.activity

import actions.MultiActionFunction
import processing.AdManager
import android.content.SharedPreferences
import android.os.Bundle
import app.media.ContextUtils
import app.media2.SceneLabels
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R

/** Launcher: the ad SDK starts (AdManager.preload), media permission, then the splash ad (MultiActionFunction 0), then CallbackDispatcher 0. */
class ActivitySplash : BaseActivity() {
    var noRationale = false
    var openLanguageScreen = false
    val adManager = AdManager(9)

    /** The language screen opens on the first run only. */
    fun onSplashDone() {
        // is_first_open reads true when never written and is set to false right after, so
        // openLanguageScreen is true only on the first call; apply writes asynchronously.
        val prefs = ContextUtils.getImageLoader(this).prefs as SharedPreferences
        openLanguageScreen = prefs.getBoolean("is_first_open", true)
        prefs.edit().putBoolean("is_first_open", false).apply()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The preload starts before the permission request, so it runs while the prompt is up.
        adManager.preload(this)
        // The callback gets whether the request was granted and whether every permission was.
        requestMediaPermissions(SceneLabels.sceneCodes as Collection<Number>) { isGranted, isAllGranted ->
            MultiActionFunction(0, this).invoke(isGranted, isAllGranted)
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
