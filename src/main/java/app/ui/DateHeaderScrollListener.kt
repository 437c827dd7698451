/*
 * On every scroll of the timeline grid, rewrites the date header from the dates of the first and
 * last visible items. When the list is at its top row, it shows an item count instead and shows
 * the home tabs only for list type 0. Scrolled past the top, the tabs are hidden and the header
 * states a date range. The range is shortened depending on whether both ends share the day, month
 * or year.
 */
package app.ui

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import app.media.ContextUtils

import actions.MediaActionHandler

import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewTabHome

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.math.min

class DateHeaderScrollListener(private val timeline: AllPhotoView, private val context: Context) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Both positions come back as -1 when no item is laid out; the guard below returns before
        // any text changes.
        val topRow = timeline.gridLayoutManager.findFirstVisibleItemPosition()
        val bottomRow = timeline.gridLayoutManager.findLastVisibleItemPosition()
        val views = timeline.views
        val dateHeader = views.h
        if (topRow == -1 || bottomRow == -1) return
        when(topRow) {
            // Top row 0 means the grid is at its start. The header then shows the total count, or
            // 0 when photoList is null.
            0 ->{
                (dateHeader as TextCustom).text = ContextUtils.getItemCountText(context, timeline.photoList?.size ?: 0)
                val holder = timeline.galleryViewResult as MediaActionHandler?
                if (holder != null) {
                    (holder.activity.binding.i as ViewTabHome).showTabs(timeline.listType == 0)
                }
            }else -> {
            val holder = timeline.galleryViewResult as MediaActionHandler?
            if (holder != null) {
                (holder.activity.binding.i as ViewTabHome).showTabs(false)
            }
            // getOrNull keeps a position beyond the list size from throwing; a missing item falls
            // back to the count text.
            val top = timeline.photoList?.getOrNull(topRow)
            val bottom = timeline.photoList?.getOrNull(bottomRow)

            if (top != null && bottom != null) {
                // Taking min and max makes the range read earliest to latest whichever way the
                // list is sorted.
                val minTime = min(top.sortDate(timeline.thumbSize), bottom.sortDate(timeline.thumbSize))
                val maxTime = max(top.sortDate(timeline.thumbSize), bottom.sortDate(timeline.thumbSize))

                val calendarTop = Calendar.getInstance().apply { timeInMillis = minTime }
                val calendarBottom = Calendar.getInstance().apply { timeInMillis = maxTime }

                // For example, Mar 3 and Mar 17, 2023 give "Mar 3–17, 2023". Mar 3 and Jun 5, 2023
                // give "Mar 3 – Jun 5, 2023". Dec 30, 2022 and Jan 2, 2023 give "Dec 30, 2022 –
                // Jan 2, 2023".
                val headerText = when {
                    // Same day
                    calendarTop.get(Calendar.YEAR) == calendarBottom.get(Calendar.YEAR) &&
                            calendarTop.get(Calendar.MONTH) == calendarBottom.get(Calendar.MONTH) &&
                            calendarTop.get(Calendar.DAY_OF_MONTH) == calendarBottom.get(Calendar.DAY_OF_MONTH) -> {

                        // Month names follow the first locale of the current resources
                        // configuration, not the default JVM locale.
                        val format = SimpleDateFormat("MMM d, yyyy", context.resources.configuration.locales.get(0))
                        format.format(Date(minTime))
                    }

                    // Same month
                    calendarTop.get(Calendar.YEAR) == calendarBottom.get(Calendar.YEAR) &&
                            calendarTop.get(Calendar.MONTH) == calendarBottom.get(Calendar.MONTH) -> {

                        val dayFormat = SimpleDateFormat("MMM d", context.resources.configuration.locales.get(0))
                        val dayOnlyFormat = SimpleDateFormat("d", context.resources.configuration.locales.get(0))
                        val startRange = dayFormat.format(Date(minTime))
                        val endRange = dayOnlyFormat.format(Date(maxTime))
                        // Top and bottom share the year in this branch, so either calendar gives
                        // it.
                        val year = calendarTop.get(Calendar.YEAR)
                        "$startRange–$endRange, $year"
                    }

                    // Same year
                    calendarTop.get(Calendar.YEAR) == calendarBottom.get(Calendar.YEAR) -> {
                        val dayFormat = SimpleDateFormat("MMM d", context.resources.configuration.locales.get(0))
                        val startRange = dayFormat.format(Date(minTime))
                        val endRange = dayFormat.format(Date(maxTime))
                        val year = calendarTop.get(Calendar.YEAR)
                        "$startRange – $endRange, $year"
                    }

                    // Different years
                    else -> {
                        // Only this branch prints the year on both ends, because they differ.
                        val dateFormat = SimpleDateFormat("MMM d, yyyy", context.resources.configuration.locales.get(0))
                        "${dateFormat.format(Date(minTime))} – ${dateFormat.format(Date(maxTime))}"
                    }
                }

                (dateHeader as TextCustom).text = headerText
            }else{
                (dateHeader as TextCustom).text = ContextUtils.getItemCountText(context, timeline.photoList?.size ?: 0)
            }
        }
        }
    }



}
