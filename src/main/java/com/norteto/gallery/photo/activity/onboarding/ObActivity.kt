package com.norteto.gallery.photo.activity.onboarding

import android.os.Bundle
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivityObBinding
import onboarding.OnboardingFragment
import onboarding.OnboardingPagerAdapter

/** Onboarding: the four OnboardingFragment pages in a pager; their buttons move it (NavigationClickListener). */
class ObActivity : BaseActivity() {
    lateinit var binding: ActivityObBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The pages the pager restores after a configuration change get this activity too.
        supportFragmentManager.addFragmentOnAttachListener { _, page -> (page as? OnboardingFragment)?.navigationHost = a1.b_2(this) }
        super.onCreate(savedInstanceState)
        binding = ActivityObBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = OnboardingPagerAdapter(supportFragmentManager)
        for (pos in 0..3) {
            adapter.addPage(OnboardingFragment().apply {
                arguments = Bundle().apply { putInt("POS", pos) }
            })
        }
        binding.viewPager.adapter = adapter
    }
}
