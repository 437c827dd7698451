/*
 * Holds the settings screen's back button and its rows, each a LayoutItemSetting. inflate creates
 * activity_setting, and bind looks up each row by id. If any id is missing, bind fails with a
 * NullPointerException.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.LayoutItemSetting

/** SettingActivity's binding; i is the theme row (layout activity_setting). */
class ActivitySettingBinding(
    val root: LinearLayout,
    val imBack: ImageView,
    val i: LayoutItemSetting,
    val vLanguage: LayoutItemSetting,
    val vPremium: LayoutItemSetting,
    val vTelegram: LayoutItemSetting,
    val vFeedback: LayoutItemSetting,
    val vMoreApps: LayoutItemSetting,
    val vRate: LayoutItemSetting,
    val vFacebook: LayoutItemSetting,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySettingBinding {
            val view = inflater.inflate(R.layout.activity_setting, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The row with id v_theme is stored under the name i; the other rows keep names that
         * follow their ids. All rows share one type, so the argument order here must match the
         * constructor. A swap would still compile but bind the wrong row.
         */
        @JvmStatic
        fun bind(view: View): ActivitySettingBinding = ActivitySettingBinding(
            view as LinearLayout,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_theme)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_language)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_premium)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_telegram)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_feedback)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_more_apps)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_rate)!!,
            view.findViewById<LayoutItemSetting>(R.id.v_facebook)!!,
        )
    }
}
