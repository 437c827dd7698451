/*
 * Shows an editable album: the view is inflated and its child views are gathered into a
 * GalleryScreenModule. The album named by the "album_id" argument is loaded on IO, after which the
 * title, content and preview are filled. Clicks go to EditAlbumClickListener, typed 0 cancel, 1
 * done, 2 change preview and 3 add photo. Its pickers call back through EditAlbumCallback, which
 * updates selectedIds and the album preview. Done then hands the album and selectedIds to
 * pickCallback.
 */
package app.album3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.album2.AlbumWithMedia
import app.ads.MediaAlbumLoader
import app.gallery.ui.GalleryScreenModule
import app.media.ViewFinder
import app.media.loadMediaInto
import com.google.android.material.imageview.ShapeableImageView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.EditTextBox
import com.norteto.gallery.photo.custom.TextCustom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditAlbumFragment : SoftInputDialogFragment() {
    /**
     * Read after MediaAlbumLoader has run with this fragment, and edited in place by the click
     * listener and callbacks.
     */
    var selectedImage: AlbumWithMedia? = null
    lateinit var binding: GalleryScreenModule
    /**
     * The album's chosen media ids, replaced by EditAlbumCallback type 1 and passed to every
     * picker and to pickCallback.
     */
    val selectedIds = arrayListOf<Long>()
    var pickCallback: ((AlbumWithMedia, List<Long>) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.dialog_edit_album, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.edt_content
        val edtContent = ViewFinder.findChildViewById(layout, R.id.edt_content) as EditTextBox?
        if (edtContent != null) {
            missingId = R.id.edt_title
            val edtTitle = ViewFinder.findChildViewById(layout, R.id.edt_title) as EditTextBox?
            if (edtTitle != null) {
                missingId = R.id.im_change_preview
                val imChangePreview = ViewFinder.findChildViewById(layout, R.id.im_change_preview) as ImageView?
                if (imChangePreview != null) {
                    missingId = R.id.im_preview
                    val imPreview = ViewFinder.findChildViewById(layout, R.id.im_preview) as ShapeableImageView?
                    if (imPreview != null) {
                        missingId = R.id.tv_add_photo
                        val tvAddPhoto = ViewFinder.findChildViewById(layout, R.id.tv_add_photo) as TextCustom?
                        if (tvAddPhoto != null) {
                            missingId = R.id.tv_cancel
                            val tvCancel = ViewFinder.findChildViewById(layout, R.id.tv_cancel) as TextCustom?
                            if (tvCancel != null) {
                                missingId = R.id.tv_done
                                val tvDone = ViewFinder.findChildViewById(layout, R.id.tv_done) as TextCustom?
                                if (tvDone != null) {
                                    val root = layout as ConstraintLayout
                                    // Field mapping: content and title are the text boxes, layout
                                    // is the change-preview icon, and adapter is the preview
                                    // image. Executor is the add-photo text, dependencies is
                                    // cancel and sharedState is done.
                                    val screenBinding = GalleryScreenModule(0)
                                    screenBinding.content = edtContent
                                    screenBinding.title = edtTitle
                                    screenBinding.layout = imChangePreview
                                    screenBinding.adapter = imPreview
                                    screenBinding.executor = tvAddPhoto
                                    screenBinding.dependencies = tvCancel
                                    screenBinding.sharedState = tvDone
                                    binding = screenBinding
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    /**
     * Detaches the text watchers of both boxes before the fragment goes away.
     */
    override fun onDestroy() {
        val title = binding.title as EditTextBox
        (title.binding.editText as EditText).removeTextChangedListener(title.textWatcher)
        val content = binding.content as EditTextBox
        (content.binding.editText as EditText).removeTextChangedListener(content.textWatcher)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an album_id the method returns here, so no loading happens and no click
        // listeners are attached.
        val id = arguments?.getLong("album_id") ?: return
        lifecycleScope.launch {
            // The loader runs on IO, and the UI work after it resumes on the main dispatcher.
            withContext(Dispatchers.IO) { MediaAlbumLoader(3, id, this@EditAlbumFragment).run() }

            selectedImage?.album?.let {
                (binding.title as EditTextBox).setText(it.name)
                // Only smart albums get editable content, and EditAlbumClickListener saves the
                // content only while the box is enabled.
                if (it.isSmart) {
                    (binding.content as EditTextBox).enable()
                    (binding.content as EditTextBox).setText(it.content)
                }
                else (binding.content as EditTextBox).disable()
                // An album with no media shows the empty placeholder.
                if (selectedImage?.media?.isEmpty() == true) (binding.adapter as ShapeableImageView).setImageResource(
                    R.drawable.im_preview_emtpy)
                else{
                    // With no preview medium found, the placeholder is shown and only the let
                    // block is left, so the focus code below still runs.
                    val foundPreviewMedia = selectedImage?.findPreviewMedia() ?: run {
                        (binding.adapter as ShapeableImageView).setImageResource(R.drawable.im_preview_emtpy)
                        return@let
                    }
                    foundPreviewMedia.loadMediaInto(binding.adapter as ShapeableImageView, true)
                }
            }
            // Focuses the title and opens the keyboard 100ms later, once the view is ready.
            val titleBox = binding.title as EditTextBox
            (titleBox.binding.editText as EditText).requestFocus()
            (titleBox.binding.editText as EditText).postDelayed({
                titleBox.showSoftInput()
            }, 100)
        }

        (binding.dependencies as TextCustom).setOnClickListener(EditAlbumClickListener(this, 0))
        (binding.sharedState as TextCustom).setOnClickListener(EditAlbumClickListener(this, 1))
        (binding.layout as ImageView).setOnClickListener(EditAlbumClickListener(this, 2))
        (binding.executor as TextCustom).setOnClickListener(EditAlbumClickListener(this, 3))
    }
}
