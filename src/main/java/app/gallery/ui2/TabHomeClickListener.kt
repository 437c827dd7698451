/*
 * Routes taps on the home screen's two tabs, with the variant fixed by which constructor built the
 * listener. Both variants cast activityProvider to MediaActionHandler to reach the activity. They
 * then show one of galleryView and collectionsView, hide the other, and call tabHome.setPage with
 * true for the gallery page and false for collections. The collections view is built lazily on the
 * first collections tap and cached on the activity for later taps.
 */
package app.gallery.ui2

import app.media.ViewUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import actions.MediaActionHandler
import app.coroutines.launch
import contracts.ActivityProvider
import app.ui.CollectionsView
import com.norteto.gallery.photo.custom.ViewTabHome

class TabHomeClickListener : View.OnClickListener {

    @JvmField
    val kind: Int

    @JvmField
    val tabHome: ViewTabHome

    @JvmField
    val activityProvider: ActivityProvider

    /**
     * Argument order alone picks the variant: tabHome first means kind 0, the gallery tab.
     */
    constructor(tabHome: ViewTabHome, activityProvider: ActivityProvider) {
        kind = 0
        this.tabHome = tabHome
        this.activityProvider = activityProvider
    }

    /**
     * Provider first means kind 1, the collections tab.
     */
    constructor(activityProvider: ActivityProvider, tabHome: ViewTabHome) {
        kind = 1
        this.activityProvider = activityProvider
        this.tabHome = tabHome
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The first tap only enters library mode. Later taps bring the gallery back in
                // place of the collections view; a shown gallery stays.
                if (!tabHome.tabsShown) {
                    tabHome.showTabs(true)
                } else {
                    val activity = (activityProvider as MediaActionHandler).activity
                    if (activity.galleryView.visibility != View.VISIBLE) {
                        ViewUtils.setShown(activity.galleryView, true)
                        val collectionsView = activity.collectionsView
                        if (collectionsView != null) {
                            ViewUtils.setShown(collectionsView, false)
                        }
                    }
                    tabHome.setPage(true)
                }
            }
            else -> {
                val activity = (activityProvider as MediaActionHandler).activity
                // Built and filled only once; later taps reuse the cached view.
                if (activity.collectionsView == null) {

                    val collectionsView = CollectionsView(activity)
                    collectionsView.setGalleryViewResult(activity.tabListener)

                    // It starts transparent and hidden, and is revealed only by the visibility
                    // check below.
                    collectionsView.alpha = 0f
                    ViewUtils.hide(collectionsView)

                    collectionsView.rlDialog = activity.binding.f as RelativeLayout
                    (collectionsView.binding.root as ConstraintLayout).setPadding(0, activity.counter, 0, 0)

                    // A null media value is shown as an empty list.
                    collectionsView.updatePhotos(activity.lifecycleScope, activity.mediaViewModel.media.value ?: emptyList())
                    val featuredSection = collectionsView.featuredSection
                    activity.lifecycleScope.launch { featuredSection.showMediaList() }

                    activity.collectionsView = collectionsView
                }

                val coll: View? = activity.collectionsView
                if (coll != null && coll.visibility == View.GONE) {
                    // Added to container e only when it is not already its child, so a second
                    // reveal does not add it twice.
                    if ((activity.binding.e as RelativeLayout).indexOfChild(coll) == -1) {
                        (activity.binding.e as RelativeLayout).addView(coll)
                    }
                    ViewUtils.animateVisibility(coll, true)
                    ViewUtils.setShown(activity.galleryView, false)
                }
                tabHome.setPage(false)
            }
        }
    }
}
