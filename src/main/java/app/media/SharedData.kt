package app.media

import android.os.Bundle

/** The media ids handed to the list, slide-show and map screens, set just before they start. */
object SharedData {
    @JvmField
    var mediaIds: List<Long>? = null

    /** A screen's ids: those it saved when it is made again after a configuration change, else the ones handed to it. */
    fun idsFor(savedInstanceState: Bundle?): List<Long>? =
        if (savedInstanceState != null) savedInstanceState.getLongArray("mediaIds")?.toList() else mediaIds

    /** Keeps a screen's ids in its saved state, for idsFor when it is made again. */
    fun save(outState: Bundle, ids: List<Long>?) {
        ids?.let { outState.putLongArray("mediaIds", it.toLongArray()) }
    }
}
