package callback

import actions.MediaActionHandler
import android.content.Context
import app.media.ContextUtils
import app.ui.AllPhotoView

/**
 * What SortPopup reports to: the Photos view it sorts and filters. refresh reloads the media
 * with the saved sort mode; the filters are read again by the view when the list comes back.
 */
class SortCallback(val host: AllPhotoView, val context: Context) {
    fun refresh() {
        val prefs = ContextUtils.getImageLoader(context)
        host.filterSet = prefs.loadFilters()
        (host.galleryViewResult as? MediaActionHandler)?.activity?.mediaViewModel?.refreshData(prefs.getShortPhoto())
    }
}
