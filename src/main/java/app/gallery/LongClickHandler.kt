/*
 * Handles a long-press on either an album card or a gallery photo, depending on kind. Kind 0 hands
 * the PreviewAlbum and the pressed view to an AlbumActionListener. Any other kind expects owner to
 * be a TaggedHolder that wraps an AllPhotoView. In select mode the press toggles the photo in the
 * adapter's selection and refreshes its row; otherwise it fills the activity's photo popup, shows
 * it and points each menu button at this photo. The long-press is always reported as consumed.
 */
package app.gallery

import android.view.View
import android.view.ViewGroup
import app.album.PreviewAlbum
import app.album.actions.ClickDispatcher
import app.callback.AlbumActionListener
import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model.GalleryItem
import app.media.model.PhotoItem
import app.media2.TaggedHolder
import app.ui.AllPhotoView
import actions.MediaActionHandler
import com.norteto.gallery.photo.R
import popup.MenuClickListener
import popup.PhotoLongClickPopup

/**
 * owner and item are untyped and each kind casts them, so a mismatched pair throws
 * ClassCastException on the first long-press.
 */
class LongClickHandler(
    val owner: Any,
    val kind: Int,
    val item: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val listener = owner as AlbumActionListener
                val album = item as PreviewAlbum
                listener.onAlbumMenuClick(album, view)
            }
            else -> {
                val holder = owner as TaggedHolder
                val fragment = holder.value as AllPhotoView
                val galleryItem = item as GalleryItem

                val adapter = fragment.adapter

                if (adapter.selectMode) {
                    // Toggle selection
                    val selectedMedia = adapter.selectedItems
                    // Headers and other non-photo entries are ignored in both modes.
                    if (galleryItem is PhotoItem) {
                        val photo = galleryItem.medium
                        if (selectedMedia.contains(photo)) {
                            selectedMedia.remove(photo)
                        } else {
                            selectedMedia.add(photo)
                        }

                        // The row is found by searching the adapter's current list rather than a
                        // stored position; -1 means the item is not in it, and no row is
                        // refreshed.
                        val index = adapter.items.indexOf(galleryItem)
                        if (index != -1) {
                            adapter.refreshItem(index)
                        }

                        AllPhotoView.updateFavoriteButton(fragment)
                    }
                } else {
                    // Show the long-press menu for the photo
                    if (galleryItem is PhotoItem) {
                        val delegate = fragment.galleryViewResult
                        // No popup is shown when the fragment has no galleryViewResult.
                        delegate?.run {
                            val photoItem = galleryItem.medium
                            val popup = (this as MediaActionHandler).activity.popup
                            popup.showing = true
                            val container = popup.content
                            val binding = popup.binding
                            val popupLayout = binding.root

                            // The popup layout is added to the container only on the first press;
                            // adding a view that already has this parent again would throw.
                            if (container.indexOfChild(popupLayout) == -1) {
                                container.addView(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            }

                            ViewUtils.setVisible(container, true)

                            // The popup root and each menu button get new listeners on every
                            // press, so they act on the photo just pressed rather than on one from
                            // an earlier popup.
                            popupLayout.setOnClickListener(ClickDispatcher(10, popup))

                            val context = container.context

                            ContextUtils.loadMediumImage(context, photoItem, binding.imPreview, 0, false, 150)

                            val favoriteButton = binding.vFavorite
                            // The favorite button reflects the photo's current state: it offers
                            // removal for a favorite and adding otherwise.
                            if (photoItem.isFavorite) {
                                favoriteButton.setIcon(R.drawable.ic_hear_remove)
                                favoriteButton.setText(R.string.un_favorite)
                            } else {
                                favoriteButton.setIcon(R.drawable.ic_hear_stroke)
                                favoriteButton.setText(R.string.favorite)
                            }

                            // MenuClickListener's codes: copy 0, favorite 2, add to album 3, hide 5,
                            // share 6, delete 7, duplicate 8, print 9.
                            binding.vShare.setOnClickListener(MenuClickListener(popup, photoItem,6))
                            binding.vDelete.setOnClickListener(MenuClickListener(popup, photoItem, 7))
                            favoriteButton.setOnClickListener(MenuClickListener(popup, photoItem,2))
                            binding.vAddAlbum.setOnClickListener(MenuClickListener(popup, photoItem, 3))
                            binding.vDuplicate.setOnClickListener(MenuClickListener(popup, photoItem, 8))
                            binding.vPrint.setOnClickListener(MenuClickListener(popup, photoItem, 9))
                            binding.vCopy.setOnClickListener(MenuClickListener(popup, photoItem,0))
                            binding.vHide.setOnClickListener(MenuClickListener(popup, photoItem, 5))
                        }
                    }
                }
            }
        }
        // Returning true consumes the long-press, so the view's normal click listener does not
        // also fire.
        return true
    }
}
