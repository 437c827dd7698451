package app.gallery.delete

import androidx.recyclerview.widget.GridLayoutManager

/** The list screen's 5-span grid: panoramas take a whole row each, other media one cell. */
class ShowSpanLookup(val panorama: Boolean) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (panorama) 5 else 1
}
