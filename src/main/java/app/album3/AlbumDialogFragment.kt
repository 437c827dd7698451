/*
 * Builds the album dialog's view by hand and fails with a NullPointerException that names the
 * first required child it cannot find. Once the view exists, it reads media ids from the arguments
 * and launches an AlbumPhotosLoader in the lifecycle scope, which fills items and binds the photo
 * grid. The close icon gets a ClickDispatcher, and ItemClickHandler passes a tapped photo to
 * listener.
 */
package app.album3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import bindings.DialogShowAlbumBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import kotlinx.coroutines.launch
import app.album.actions.ClickDispatcher
import app.media.model.Medium
import app.media.ViewFinder

class AlbumDialogFragment : SoftInputDialogFragment() {

    lateinit var binding: DialogShowAlbumBinding
    var listener: EditAlbumCallback? = null
    /**
     * AlbumPhotosLoader appends to this list and hands it to the grid adapter as its data, so it
     * holds the photos shown.
     */
    val items = ArrayList<Medium>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.dialog_show_album, container, false)

        // id of the first required child that could not be found
        var missingId = R.id.im_close
        // Each lookup runs only after the previous one succeeds, and missingId moves forward just
        // before it, so a missing rv_photo makes the exception name rv_photo rather than im_close.
        val imClose = ViewFinder.findChildViewById(view, R.id.im_close) as ImageView?
        if (imClose != null) {
            missingId = R.id.rv_photo
            val rvPhoto = ViewFinder.findChildViewById(view, R.id.rv_photo) as RecyclerView?
            if (rvPhoto != null) {
                missingId = R.id.tv_title
                val tvTitle = ViewFinder.findChildViewById(view, R.id.tv_title) as TextCustom?
                if (tvTitle != null) {
                    val layout = view as ConstraintLayout
                    binding = DialogShowAlbumBinding(
                        layout,
                        imClose,
                        rvPhoto
                    )
                    return layout
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an id array nothing is loaded, and the close icon is left with no click handler.
        val arrLong = arguments?.getLongArray("id_image") ?: return

        lifecycleScope.launch {
            AlbumPhotosLoader(1, this@AlbumDialogFragment, arrLong).run()
        }

        (binding.imClose as ImageView).setOnClickListener(
            ClickDispatcher(24, this)
        )
    }
}
