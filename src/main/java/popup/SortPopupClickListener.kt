/*
 * Handles every click on the sort popup, with one action code per listener, reading and changing
 * the SortPopup's sortMode and filters. Setting changes are written to the image loader's
 * preferences before callbacks.refresh runs. Panel actions only switch visibility, and the column
 * and aspect actions work directly on the AllPhotoView host.
 */
package popup

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.media.ContextUtils
import app.media.ViewUtils
import app.ui.AllPhotoView

class SortPopupClickListener(val owner: SortPopup, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val sortPopup = owner
        when (action) {
            0 -> {
                // Picking the mode already in use does nothing, so no save or refresh runs; mode 2
                // shows the imChooseCap check and hides imChooseAdd.
                if (sortPopup.sortMode != 2) {
                    sortPopup.sortMode = 2
                    ViewUtils.show(sortPopup.binding.imChooseCap)
                    ViewUtils.hide(sortPopup.binding.imChooseAdd)
                    val context = sortPopup.content.context
                    val prefs = ContextUtils.getImageLoader(context).prefs as SharedPreferences
                    prefs.edit().also { it.putInt("short_photo", sortPopup.sortMode); it.apply() }
                    sortPopup.callbacks.refresh()
                }
            }
            1 -> {
                // A present id is removed and an absent one added; actions 2 to 5 do the same for
                // their own ids.
                if (sortPopup.filters.contains(1)) sortPopup.filters.remove(1) else sortPopup.filters.add(1)
                sortPopup.refreshFilters(true)
                sortPopup.callbacks.refresh()
            }
            2 -> {
                if (sortPopup.filters.contains(2)) sortPopup.filters.remove(2) else sortPopup.filters.add(2)
                sortPopup.refreshFilters(true)
                sortPopup.callbacks.refresh()
            }
            3 -> {
                if (sortPopup.filters.contains(3)) sortPopup.filters.remove(3) else sortPopup.filters.add(3)
                sortPopup.refreshFilters(true)
                sortPopup.callbacks.refresh()
            }
            4 -> {
                if (sortPopup.filters.contains(4)) sortPopup.filters.remove(4) else sortPopup.filters.add(4)
                sortPopup.refreshFilters(true)
                sortPopup.callbacks.refresh()
            }
            5 -> {
                if (sortPopup.filters.contains(5)) sortPopup.filters.remove(5) else sortPopup.filters.add(5)
                sortPopup.refreshFilters(true)
                sortPopup.callbacks.refresh()
            }
            6 -> {
                // Sort rows stay hidden while the option panel shows; SortPopup.dismiss reverses
                // this.
                sortPopup.setChildrenVisibility(false)
                ViewUtils.animateVisibility(sortPopup.binding.lOption, true)
            }
            // Actions 7 and 13 both dismiss, so while a panel is open they close only that panel.
            7 -> { sortPopup.dismiss(null) }
            8 -> {
                val view = sortPopup.callbacks.host as AllPhotoView
                // columnStep is set before changeColumnCount is called with the view: -2 here, and
                // 2 for action 9.
                view.columnStep = -2
                AllPhotoView.changeColumnCount(view)
            }
            9 -> {
                val view = sortPopup.callbacks.host as AllPhotoView
                view.columnStep = 2
                AllPhotoView.changeColumnCount(view)
            }
            10 -> {
                val context = sortPopup.callbacks.context as Context
                // ratio_photo defaults to true; its inverse is stored and also given to
                // centerCrop, so an unset or true value gives stored false and centerCrop false.
                val useRatio = (ContextUtils.getImageLoader(context).prefs as SharedPreferences).getBoolean("ratio_photo", true)
                val prefs = ContextUtils.getImageLoader(context).prefs as SharedPreferences
                prefs.edit().also { it.putBoolean("ratio_photo", !useRatio); it.apply() }
                val view = sortPopup.callbacks.host as AllPhotoView
                val adapter = view.adapter
                adapter.centerCrop = !useRatio
                // The adapter is refreshed after centerCrop changes, with the full item count
                // passed.
                adapter.refreshRange(adapter.items.size)
            }
            11 -> {
                // Mode 8 pairs with the imChooseAdd check, mirroring action 0.
                if (sortPopup.sortMode != 8) {
                    sortPopup.sortMode = 8
                    ViewUtils.show(sortPopup.binding.imChooseAdd)
                    ViewUtils.hide(sortPopup.binding.imChooseCap)
                    val context = sortPopup.content.context
                    val prefs = ContextUtils.getImageLoader(context).prefs as SharedPreferences
                    prefs.edit().also { it.putInt("short_photo", sortPopup.sortMode); it.apply() }
                    sortPopup.callbacks.refresh()
                }
            }
            12 -> {
                sortPopup.setChildrenVisibility(false)
                // Works like action 6, but opens the filter panel.
                ViewUtils.animateVisibility(sortPopup.binding.lFilter, true)
            }
            13 -> { sortPopup.dismiss(null) }
            else -> {
                // Clearing an already empty set skips the save and refresh; once the set is
                // cleared, refreshFilters marks only vAll.
                if (sortPopup.filters.isNotEmpty()) {
                    sortPopup.filters.clear()
                    sortPopup.refreshFilters(true)
                    sortPopup.callbacks.refresh()
                }
            }
        }
    }
}
