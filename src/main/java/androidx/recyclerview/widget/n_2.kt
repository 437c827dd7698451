package androidx.recyclerview.widget

import app.media.model.Medium
import search.RecentSearchEntity

/**
 * The app's list orders, one comparator chosen by kind: 4 recent searches newest first; media newest
 * first by date modified (5 to 9, 24, 25), by date taken (26, 28), by last viewed (10); 27 oldest
 * first by date taken, for a slideshow that plays in the order the photos were taken.
 */
class n_2(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        4 -> (b as RecentSearchEntity).timeSearch.compareTo((a as RecentSearchEntity).timeSearch)
        10 -> (b as Medium).timeView.compareTo((a as Medium).timeView)
        26, 28 -> (b as Medium).sortDate(8).compareTo((a as Medium).sortDate(8))
        27 -> (a as Medium).dateMillis().compareTo((b as Medium).dateMillis())
        else -> (b as Medium).sortDate(0).compareTo((a as Medium).sortDate(0))
    }
}
