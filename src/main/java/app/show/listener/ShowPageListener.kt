/*
 * Routes ViewPager2 page events according to an integer mode chosen at construction, and what
 * target must hold depends on that mode. In the list mode, each event is passed on to every
 * callback in the list, and a ConcurrentModificationException raised during dispatch becomes an
 * IllegalStateException. Any other mode besides 0 and 1 acts only on page selection. There it
 * reads the selected item from ActivityShow and updates the action bar, favourite icon and title
 * lines. It then launches background loads and may scroll the thumbnail strip to the new position.
 */
package app.show.listener

import android.text.format.DateFormat
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.delete.ShowUpdateCoroutine
import app.media.ContextUtils
import app.media.FormatUtils
import app.media.ViewUtils
import app.media.model2.MediumWithExif
import app.tasks.LoadDetailsCoroutine
import app.ui.ScrollRunnable
import com.google.android.gms.internal.ads.es1
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityShow
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.ConcurrentModificationException

/**
 * Page callback whose behaviour depends on [kind]: 0 notifies an ad component,
 * 1 forwards every event to a list of callbacks, any other kind updates [ActivityShow]
 * for the selected page.
 */
class ShowPageListener(val kind: Int, val target: Any) : ViewPager2.OnPageChangeCallback() {

    /**
     * This starts mode 1 with an empty list of initial capacity 3, and target must be an ArrayList
     * of callbacks for that mode.
     */
    constructor() : this(1, ArrayList<ViewPager2.OnPageChangeCallback>(3))

    override fun onPageScrollStateChanged(state: Int) {
        // Only modes 0 and 1 react here, so any other kind ignores scroll-state changes.
        when (kind) {
            0 -> (target as es1).b(false)
            1 -> try {
                val callbacks = target as ArrayList<*>
                // The index range is fixed from the list's size when the loop starts.
                for (index in 0 until callbacks.size) {
                    (callbacks[index] as ViewPager2.OnPageChangeCallback).onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Mode 0 does nothing for scroll offsets, unlike the other two events, and only mode 1
        // forwards them.
        when (kind) {
            1 -> try {
                val callbacks = target as ArrayList<*>
                for (index in 0 until callbacks.size) {
                    (callbacks[index] as ViewPager2.OnPageChangeCallback).onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> (target as es1).b(false)
            1 -> try {
                val callbacks = target as ArrayList<*>
                for (index in 0 until callbacks.size) {
                    (callbacks[index] as ViewPager2.OnPageChangeCallback).onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            else -> {
                val activity = target as ActivityShow

                // The position comes straight from the pager, and the cast assumes the activity's
                // list holds a MediumWithExif at that index.
                val mediumWithExif = activity.mediaList[position] as MediumWithExif
                val medium = mediumWithExif.medium

                activity.lastMedium = medium
                val b = activity.binding
                // Video, GIF and SVG items hide the image action bar, and any other medium shows
                // it.
                val controls = medium.isVideo() || medium.isGif() || medium.isSvg()
                ViewUtils.setVisible(b.imageActions, !controls)

                // The panorama state is loaded only for non-video media, in the activity's
                // lifecycle scope, so the work is cancelled along with that lifecycle.
                if (!medium.isVideo()) activity.lifecycleScope.launch { ShowUpdateCoroutine.loadPanoramaState(activity) }

                if (medium.isFavorite) b.btnFavorite.setImageResource(R.drawable.ic_hear)
                else                    b.btnFavorite.setImageResource(R.drawable.ic_hear_stroke)

                val adapter = ContextUtils.getImageLoader(activity).getShortPhoto()

                // The sort date is treated as milliseconds since the epoch, because it is fed into
                // Calendar.timeInMillis below.
                val timestamp = medium.sortDate(adapter)

                val exif = mediumWithExif.exif
                val address = exif?.address

                val calendar = Calendar.getInstance().apply {
                    timeInMillis = timestamp
                }

                // A non-empty address becomes the title with a formatted date beneath it.
                // Otherwise the date label takes the title and the subtitle shows the time in
                // 24-hour form. For example, a photo with no address taken at 2:05 pm shows its
                // date label over 14:05.
                if (address?.isNotEmpty() == true) {
                    b.tvTitle.text = address
                    b.tvSubtitle.text = FormatUtils.formatDateLabel(activity, timestamp, true, true)
                } else {
                    b.tvTitle.text = FormatUtils.formatDateLabel(activity, timestamp, false, true)
                    b.tvSubtitle.text = DateFormat.format("HH:mm", calendar).toString()
                }

                // centerSnap acts as a one-shot flag. When it is set, this selection skips the
                // detail load and the thumbnail scroll and clears the flag, so the next selection
                // proceeds normally.
                if (!activity.centerSnap) {
                    // The details load runs on the IO dispatcher, with LoadDetailsCoroutine cast
                    // to serve as the coroutine body.
                    activity.lifecycleScope.launch(Dispatchers.IO, block = LoadDetailsCoroutine(activity, mediumWithExif, null, 22) as suspend CoroutineScope.() -> Unit)
                    // skipThumbnailScroll suppresses exactly one thumbnail scroll and is reset
                    // here.
                    if (activity.skipThumbnailScroll) {
                        activity.skipThumbnailScroll = false
                    } else if (b.rvThumbnails.visibility != View.GONE) {
                        val recycler = b.rvThumbnails
                        val manager = recycler.layoutManager as? LinearLayoutManager
                        // The scroll is posted to the view's message queue rather than run inline.
                        // It is skipped when the strip is hidden or its layout manager is not a
                        // LinearLayoutManager.
                        if (manager != null) recycler.post(ScrollRunnable(position, 4, recycler, manager))
                    }
                } else activity.centerSnap = false
            }
        }
    }
}
