/*
 * Acts as a two-mode callback for ActivityShow, chosen by type. Type 0 scrolls the pager with
 * animation to the given index. Any other type merges a new media list into the activity's
 * mediaList, filtered by the saved type filters unless the activity already has its initial list.
 * It then finds the current medium by path, updates the pager and preview adapters, and keeps the
 * current item in view.
 */
package app.gallery.delete

import app.dispatch.IndexedRunnable
import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model2.MediumWithExif
import com.norteto.gallery.photo.activity.show.ActivityShow
import nf.z

/** Callback implementations for ActivityShow: scroll-to index and media list update. */
class ShowPagerUpdater(activity: ActivityShow, type: Int) : (Any?) -> Any? {
    private val type: Int = type
    private val activity: ActivityShow = activity

    override fun invoke(p1: Any?): Any? = when (type) {
        0 -> {
            val index = p1 as Int
            activity.binding.viewPager.setCurrentItem(index, true)
            Unit
        }
        else -> {
            val newMedia = p1 as List<MediumWithExif>
            val act = activity
            var filtered: List<MediumWithExif>
            val alreadyFiltered = act.hasInitialList
            val currentList = act.mediaList
            if (!alreadyFiltered) {
                val types = ContextUtils.getImageLoader(act).loadFilters()
                filtered = newMedia.filter { it.medium.matchesTypes(types) }.z()
            } else {
                filtered = newMedia.z()
            }
            var insertIndex = -1
            for ((i, item) in filtered.withIndex()) {
                // currentMedia is force-unwrapped, so it must be set before a list update arrives.
                if (item.medium.path == act.currentMedia!!.medium.path) {
                    insertIndex = i
                    break
                }
            }
            // The list is replaced when the current medium is in the new list; otherwise the new
            // items are put in front of the current medium, which stays on screen.
            if (insertIndex != -1) {
                currentList.clear()
            } else {
                currentList.retainAll { it == act.currentMedia }
                // For example, if 5 filtered items do not include the current medium, the list
                // becomes those 5 followed by the current medium, and the pager jumps to index 5.
                insertIndex = filtered.size
            }
            currentList.addAll(0, filtered)
            act.pagerAdapter?.let { adapter ->
                adapter.notifyDataSetChanged()
                if (insertIndex != -1) {
                    act.binding.viewPager.setCurrentItem(insertIndex, false)
                }
            }
            ViewUtils.setVisibleIf(act.binding.previewList, currentList.size > 1)
            // The preview strip is shown and scrolled only when there is more than one item.
            if (currentList.size > 1) {
                val adapter2 = act.binding.previewList.getAdapter()
                adapter2?.notifyDataSetChanged()
                if (insertIndex != -1) {
                    act.binding.previewList.post(IndexedRunnable(insertIndex, 3, act))
                }
            }
            Unit
        }
    }
}
