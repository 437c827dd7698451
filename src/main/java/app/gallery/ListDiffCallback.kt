/*
 * Tells DiffUtil how to match and compare the entries of two lists whose element type depends on
 * mode: 0 albums, 1 MediumDeletion, 2 Medium, 3 RecentSearchEntity, and any other value
 * GalleryItem. Both lists are kept as references, so they must not change while the diff runs.
 * areItemsTheSame decides identity from a path or key. DiffUtil calls areContentsTheSame only for
 * pairs already matched, and that method falls back to equals.
 */
package app.gallery

import androidx.recyclerview.widget.DiffUtil
import app.album.PreviewAlbum
import app.media.model.GalleryItem
import app.media.model.MediumDeletion
import app.media.model.Medium
import app.media.model.MonthItem
import app.media.model.PhotoItem
import app.media.model.YearItem
import search.RecentSearchEntity

class ListDiffCallback(oldList: List<*>, newList: List<*>, val mode: Int) : DiffUtil.Callback() {

    val oldList: List<*> = oldList
    val newList: List<*> = newList

    /**
     * Shortcut for gallery lists; it always selects the GalleryItem branch through mode 4.
     */
    constructor(oldList: ArrayList<*>, newList: ArrayList<*>) : this(oldList, newList, 4)

    override fun getNewListSize(): Int {
        return when (mode) {
            // For modes outside 0 to 3 the new list must be an ArrayList, or the cast here and in
            // the comparisons throws ClassCastException.
            0,1,2,3 -> newList.size
            else -> (newList as ArrayList<*>).size
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> oldList[oldItemPosition] as PreviewAlbum == newList[newItemPosition] as PreviewAlbum
            1 -> oldList[oldItemPosition] as MediumDeletion == newList[newItemPosition] as MediumDeletion
            2 -> oldList[oldItemPosition] as Medium == newList[newItemPosition] as Medium
            3 -> oldList[oldItemPosition] as RecentSearchEntity == newList[newItemPosition] as RecentSearchEntity
            else -> oldList[oldItemPosition] as GalleryItem == (newList as ArrayList<*>)[newItemPosition] as GalleryItem
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> {
                val oldItem = oldList[oldItemPosition] as PreviewAlbum
                val newItem = newList[newItemPosition] as PreviewAlbum

                // Albums match by the effective path of their preview, so two albums that both
                // lack a preview count as the same item, since null equals null.
                oldItem.preview?.effectivePath() == newItem.preview?.effectivePath()
            }
            1 -> {
                val oldItem = oldList[oldItemPosition] as MediumDeletion
                val newItem = newList[newItemPosition] as MediumDeletion

                oldItem.path == newItem.path
            }
            2 -> {
                val oldItem = oldList[oldItemPosition] as Medium
                val newItem = newList[newItemPosition] as Medium

                oldItem.path == newItem.path
            }
            3 -> {
                val oldItem = oldList[oldItemPosition] as RecentSearchEntity
                val newItem = newList[newItemPosition] as RecentSearchEntity

                oldItem.key == newItem.key
            }
            else -> {
                val oldItem = oldList[oldItemPosition] as GalleryItem
                val newItem = (newList as ArrayList<*>)[newItemPosition] as GalleryItem

                // Only entries of the same subtype can match. A photo compared with a month or
                // year header always yields false, so DiffUtil treats the pair as a removal plus
                // an insertion.
                when {
                    oldItem is PhotoItem && newItem is PhotoItem -> {
                        oldItem.medium.path == newItem.medium.path
                    }
                    oldItem is MonthItem && newItem is MonthItem -> {
                        oldItem.month == newItem.month && oldItem.year == newItem.year
                    }
                    oldItem is YearItem && newItem is YearItem -> {
                        oldItem.year == newItem.year
                    }
                    else -> false
                }
            }
        }

    }

}
