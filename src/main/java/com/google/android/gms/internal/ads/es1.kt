package com.google.android.gms.internal.ads

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gallery.MediaPagerAdapter
import javax.crypto.Cipher

/**
 * Stand-in for viewpager2's FragmentStateAdapter max-lifecycle enforcer (package-private there), under
 * the obfuscated name MediaPagerAdapter uses: only the current page's fragment is resumed, the others
 * stay started. The build merged BiometricPrompt.CryptoObject(Cipher) into the same name; that form
 * only keeps its cipher.
 */
class es1 private constructor(@JvmField val f: Any?, @JvmField val cipher: Cipher?) {
    constructor(adapter: MediaPagerAdapter) : this(adapter, null)
    constructor(cipher: Cipher) : this(null, cipher)

    @JvmField var b: ViewPager2.OnPageChangeCallback? = null
    @JvmField var c: RecyclerView.AdapterDataObserver? = null
    @JvmField var d: LifecycleEventObserver? = null
    @JvmField var e: ViewPager2? = null
    private var resumedItemId = RecyclerView.NO_ID

    /** Resumes the fragment of the pager's current page and caps the others at started. */
    fun b(dataSetChanged: Boolean) {
        val adapter = f as MediaPagerAdapter
        val pager = e ?: return
        val manager = adapter.fragmentManager
        if (manager.isStateSaved || pager.scrollState != ViewPager2.SCROLL_STATE_IDLE) return
        if (adapter.fragments.isEmpty || adapter.itemCount == 0) return
        val current = pager.currentItem
        if (current >= adapter.itemCount) return
        val currentId = adapter.getItemId(current)
        if (currentId == resumedItemId && !dataSetChanged) return
        val currentFragment = adapter.fragments.get(currentId)
        if (currentFragment == null || !currentFragment.isAdded) return
        resumedItemId = currentId
        val transaction = manager.beginTransaction()
        var toResume: Fragment? = null
        for (ix in 0 until adapter.fragments.size()) {
            val itemId = adapter.fragments.keyAt(ix)
            val fragment = adapter.fragments.valueAt(ix)
            if (!fragment.isAdded) continue
            if (itemId != resumedItemId) transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED) else toResume = fragment
            fragment.setMenuVisibility(itemId == resumedItemId)
        }
        if (toResume != null) transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED)
        if (!transaction.isEmpty) transaction.commitNow()
    }

    companion object {
        /** The pager that holds the page list. */
        @JvmStatic
        fun a(recyclerView: RecyclerView): ViewPager2 = recyclerView.parent as? ViewPager2
            ?: throw IllegalStateException("Expected ViewPager2 instance. Got: " + recyclerView.parent)
    }
}
