package callback

import androidx.core.content.edit
import app.tasks.PrefsHelper
import app.ui.CollectionsView
import com.norteto.gallery.photo.activity.MainActivity
import photo.grid.SizeViewBase

/**
 * What MoreCollectionPopup reports to (built with kind 12): the Collections view. setMode saves the
 * grid size (1 small, 2 big, 3 max) and resizes every row; the max size is kept only on the top row.
 */
class ItemViewBinding(val activity: MainActivity, val kind: Int, val collectionsView: CollectionsView) {
    fun setMode(mode: Int) {
        PrefsHelper.get(activity).prefs.edit { putInt("size_grid_type", mode) }
        for (section in collectionsView.sections) {
            val row = section as? SizeViewBase ?: continue
            row.updateSize(mode, collectionsView.isFirstCollectionOfType(row.host))
        }
    }
}
