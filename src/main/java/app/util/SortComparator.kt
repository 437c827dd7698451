package app.util

import app.media.model2.MediumWithExif

/** Kind 12: the slide show's media, newest taken first (sort mode 8, as the grid). */
class SortComparator(val kind: Int) : Comparator<MediumWithExif> {
    override fun compare(a: MediumWithExif, b: MediumWithExif): Int =
        b.medium.sortDate(8).compareTo(a.medium.sortDate(8))
}
