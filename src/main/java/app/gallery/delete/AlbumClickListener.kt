/*
 * Routes clicks on the album screen by kind: 0 and 1 go back, 2 and 3 open the slideshow, and any
 * other kind fills in and shows the album's more popup. The popup path force-unwraps albumData, so
 * the album must be loaded before it runs.
 */
package app.gallery.delete

import android.view.View
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import extensions.getItemCountText
import extensions.hide
import extensions.loadMediumImage
import extensions.setVisibleWithFade
import kotlin.math.min
import popup.AlbumMorePopup

class AlbumClickListener(private val album: ActivityShowAlbum, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                album.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                album.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                album.openSlideShow()
            }
            3 -> {
                album.openSlideShow()
            }
            else -> {
                val mediaItem = album.albumData!!.findPreviewMedia()
                val cr = album.viewModel.value as AlbumMorePopup

                val itemData = album.albumData!!.album
                val itemSize = album.albumData!!.media.size

                cr.showing = true
                // Smart albums get the memory wording and lose the add-photo row. Other albums
                // change only the delete text.
                if (itemData.isSmart) {
                    cr.binding.vDelete.setText(R.string.delete_memory)
                    cr.binding.vAddPhoto.hide()
                } else {
                    cr.binding.vDelete.setText(R.string.delete_album)
                }
                cr.clickView.animate().alpha(0.0f).setDuration(300).start()

                val clickViewWidth = cr.clickView.width

                val contentLayout = cr.binding.root
                val imageView = cr.binding.imAlbum
                val content = cr.binding.lMore

                // The root is added only when it is absent, because a ViewGroup rejects a child
                // that already has a parent, and the popup is opened again on later clicks.
                if (cr.content.indexOfChild(contentLayout) == -1) {
                    cr.content.addView(cr.binding.root, -1, -1)
                }

                cr.content.setVisibleWithFade(true)

                // Place the popup so that its right edge lines up with the clicked view
                if (content.translationY < 2.0f) {
                    // This runs only while translationY is below 2, so the first open fixes the
                    // menu's place and later opens reuse it.
                    val location = IntArray(2)
                    cr.clickView.getLocationOnScreen(location)

                    val w = min(cr.content.resources.displayMetrics.widthPixels, cr.content.resources.displayMetrics.heightPixels)
                    // Example: on a 1080x2400 screen w is 1080 and (w * .584) is 630, so a clicked
                    // view at x = 900 that is 120 px wide gives x = 900 + 120 - 630 = 390.
                    val x: Int =
                            location[0] + clickViewWidth - (w * .584f).toInt()

                    content.translationX = x.toFloat()
                    content.translationY = location[1].toFloat()

                }

                cr.binding.tvAlbum.text = itemData.name
                // Non-empty album text is shown as it is. Otherwise a fixed character prefix is
                // followed by the item-count text.
                val summary = if (!itemData.content.isNullOrEmpty()) {
                    itemData.content
                } else {
                    "\uDBC0\uDFED " + getItemCountText(cr.content.context, itemSize)
                }
                cr.binding.tvContent.text = summary

                if (mediaItem == null) {
                    imageView.setImageResource(R.drawable.ic_album_avatar)
                } else {
                    val offset = cr.content.resources.getDimensionPixelOffset(R.dimen._7sdp)
                    cr.content.context.loadMediumImage(mediaItem, imageView, offset, true, 200)
                }
            }
        }
    }
}
