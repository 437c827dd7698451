package app.ui

import android.annotation.SuppressLint
import app.gallery.AlbumAdapter
import app.gallery.ui.GalleryScreenModule
import app.gallery.ui2.CollectionItemView
import app.media.model.Medium
import contracts.GalleryViewResult
import photo.grid.GridSizeView
import photo.grid.SizeViewBase

// The names CollectionsView gives its binding's and sections' members.

/** The bottom blur bar (view_blur_bot, slot sharedState). */
val GalleryScreenModule.blurView: Any? get() = sharedState

/** Where a section reports taps (its settings). */
var SizeViewBase.galleryViewResult: GalleryViewResult?
    get() = settings
    set(value) {
        settings = value
    }

/** The row a section fills. */
val SizeViewBase.collectionItem: CollectionItemView get() = host

val GridSizeView.photoAdapter: AlbumAdapter get() = adapter

/** Shows these photos instead of the ones before. */
@SuppressLint("NotifyDataSetChanged")
fun AlbumAdapter.setPhotos(list: List<Medium>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
}
