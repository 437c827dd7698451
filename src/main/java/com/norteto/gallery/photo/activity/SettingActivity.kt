/*
 * Builds the settings screen from one layout binding. Each row view gets an icon and a label, then
 * a click listener chosen by index. The first three rows share SettingOptionClickListener, which
 * also gets this activity, with indices 0 to 2. The five link rows share SettingClickListener with
 * indices 0 to 4, so the index alone tells a listener which row fired.
 */
package com.norteto.gallery.photo.activity

import actions.SettingClickListener
import actions.SettingOptionClickListener
import android.os.Bundle
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.databinding.ActivitySettingBinding

/** Settings rows: theme, language, premium (SettingOptionClickListener) and the links (SettingClickListener). */
class SettingActivity : BaseActivity() {
    lateinit var binding: ActivitySettingBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        binding.i.setIconAndText(R.drawable.ic_setting_theme, R.string.theme)
        // Only the theme row gets its extra text filled, after its label is set and before its
        // listener.
        binding.i.updateThemeText()
        binding.i.setOnClickListener(SettingOptionClickListener(this, 0))
        binding.vLanguage.setIconAndText(R.drawable.ic_setting_language, R.string.language)
        binding.vLanguage.setOnClickListener(SettingOptionClickListener(this, 1))
        binding.vPremium.setIconAndText(R.drawable.ic_setting_premium, R.string.premium)
        binding.vPremium.setOnClickListener(SettingOptionClickListener(this, 2))
        binding.vTelegram.setIconAndText(R.drawable.ic_setting_telegram, R.string.telegram)
        // Indices restart at 0 here because this is a different listener class from the three rows
        // above.
        binding.vTelegram.setOnClickListener(SettingClickListener(0))
        binding.vFeedback.setIconAndText(R.drawable.ic_setting_feedback, R.string.feedback)
        binding.vFeedback.setOnClickListener(SettingClickListener(1))
        binding.vMoreApps.setIconAndText(R.drawable.ic_setting_more_apps, R.string.more_apps)
        binding.vMoreApps.setOnClickListener(SettingClickListener(2))
        binding.vRate.setIconAndText(R.drawable.ic_setting_rate, R.string.rate)
        binding.vRate.setOnClickListener(SettingClickListener(3))
        binding.vFacebook.setIconAndText(R.drawable.ic_setting_facebook, R.string.facebook)
        binding.vFacebook.setOnClickListener(SettingClickListener(4))
    }
}
