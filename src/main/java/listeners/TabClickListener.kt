package listeners

import android.content.Intent
import android.view.View
import actions.MediaActionHandler
import com.norteto.gallery.photo.activity.ActivitySearch
import contracts.ActivityProvider
import utils.startActivitySafely

/**
 * The tab bar's other buttons: 0 ll_search opens the search screen; 1 Years, 2 Months and 3 Days
 * regroup the Library timeline (AllPhotoView list types 2, 1 and 0).
 */
class TabClickListener(
    @JvmField val provider: ActivityProvider,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = (provider as MediaActionHandler).activity
        when (kind) {
            0 -> activity.startActivitySafely(Intent(activity, ActivitySearch::class.java))
            1 -> activity.galleryView.setTypeList(2)
            2 -> activity.galleryView.setTypeList(1)
            else -> activity.galleryView.setTypeList(0)
        }
    }
}
