package com.norteto.gallery.photo.activity

import actions.LanguageActionThunk
import actions.LanguageClickListener
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.CountryAdapter
import app.language.LanguagePrefs
import android.view.View
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivityLanguageBinding
import java.util.Locale
import processing.AdManager

/** Language list (CountryAdapter); Done saves the choice (LanguageClickListener 0), back closes (1). */
class LanguageActivity : BaseActivity() {
    lateinit var binding: ActivityLanguageBinding
    val adapterLanguage = CountryAdapter(LanguageActionThunk(this, 0))

    /** The interstitial before the screen closes. */
    fun interface AdGate {
        fun show(afterAd: () -> Any?)
    }

    val adManager = AdManager(9)

    /**
     * Opened from Settings (data_intent true), Done and back pass the interstitial (AdManager.showAd), and go on
     * when it closes or when there is none; on the first run there is none, and Done goes on to the onboarding.
     */
    val adGate: AdGate? by lazy {
        if (intent.getBooleanExtra("data_intent", false)) AdGate { afterAd -> adManager.showAd(this, lifecycleScope) { afterAd() } } else null
    }

    fun saveLanguage(code: String) {
        LanguagePrefs.saveLocale(this, Locale(code))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (adGate != null) adManager.preload(this)
        adapterLanguage.selectedCode = (LanguagePrefs.getSavedLocale(this) ?: LanguagePrefs.getDefaultLocale(this)).language
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rvLanguage.adapter = adapterLanguage
        binding.imDone.setOnClickListener(LanguageClickListener(this, 0))
        binding.imBack.setOnClickListener(LanguageClickListener(this, 1))
        // From Settings (data_intent true) the screen can go back; on the first run it cannot.
        binding.imBack.visibility = if (intent.getBooleanExtra("data_intent", false)) View.VISIBLE else View.GONE
    }
}
