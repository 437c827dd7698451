package app.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.media.model.PhotoItem

/** A photo takes one column of the timeline; a month or year row takes the whole width. */
class ColumnListener(private val view: AllPhotoView) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (view.adapter.items.getOrNull(position) is PhotoItem) 1 else view.gridLayoutManager.spanCount
}
