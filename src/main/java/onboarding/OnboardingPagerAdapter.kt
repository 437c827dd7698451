package onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class OnboardingPagerAdapter constructor(
    val fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val pages: MutableList<OnboardingFragment> = ArrayList()

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    /**
     * The page is appended before the pager is told, so it sees the new list.
     */
    fun addPage(fragment: OnboardingFragment) {
        this.pages.add(fragment)
        notifyDataSetChanged()
    }
}
