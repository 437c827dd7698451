package onboarding

import android.database.DataSetObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.a1_2
import androidx.fragment.app.a_2
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList

class OnboardingPagerAdapter constructor(
    val fragmentManager: a1_2
) : b5.a_2() {
    var currentTransaction: a_2? = null
    var currentPrimary: Fragment? = null

    val pages: MutableList<OnboardingFragment> = ArrayList()

    /**
     * Opens one transaction lazily and reuses it for later calls while the field stays set. Each
     * call passes the page object to it through f.
     */
    override fun a(
        viewGroup: ViewPager,
        v: Any
    ) {
        if (this.currentTransaction == null) {
            this.currentTransaction = a_2(this.fragmentManager)
        }
        this.currentTransaction?.f(v as Fragment)
    }

    /**
     * The page is appended before either notification, so observers see the new list. The observer
     * in b is read under the adapter's lock.
     */
    fun addPage(fragment: OnboardingFragment) {
        this.pages.add(fragment)
        synchronized(this) {
            val observer: DataSetObserver? = this.b
            if (observer != null) {
                observer.onChanged()
            }
        }
        this.a.notifyChanged()
    }
}
