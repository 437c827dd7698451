package app.album3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.album.PreviewAlbum
import app.album2.Album
import app.async.CoroutineLambda
import app.callback.AlbumActionListener
import app.gallery.AlbumCollectionAdapter
import app.gallery.PanoramaAdapter
import app.media.model.Medium
import app.ui2.ListLoadCoroutine
import bindings.DialogAddPhotoBinding
import kotlinx.coroutines.launch

/**
 * "AddPhotoAlbumBottomSheet": photos to add to an album, the ids "id_image" already checked. The albums
 * above the photos open their own photos in the same grid (viewMode 2, the top left button goes back);
 * on the photo grid (viewMode 1) that button selects all. Done hands the checked ids to onConfirm.
 */
class AddPhotoAlbumBottomSheet : SoftInputDialogFragment(), AlbumActionListener {
    lateinit var binding: DialogAddPhotoBinding
    @JvmField val selectedIds = ArrayList<Long>()
    val items = ArrayList<Medium>()
    val previews = ArrayList<PreviewAlbum>()
    var photoAdapter: PanoramaAdapter? = null
    /** The photos of an opened album (viewMode 2). */
    var adapter: RecyclerView.Adapter<*>? = null
    val albumAdapter by lazy { AlbumCollectionAdapter(previews, false, 1, this) }
    var viewMode = 1
    /** Cell layout of an opened album's photos (AlbumAdapter). */
    var displayMode = 1
    var onConfirm: ((ArrayList<Long>) -> Any?)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAddPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ids = arguments?.getLongArray("id_image") ?: LongArray(0)
        if (selectedIds.isEmpty()) selectedIds.addAll(ids.toList())
        binding.tvSelect.setOnClickListener(ViewClickListener(0, this))
        binding.tvDone.setOnClickListener(ViewClickListener(1, this))
        // The list touched first takes the sheet's nested scrolling (ScrollFocusRunnable 0: albums, 1: photos).
        binding.rvPreview.setOnTouchListener { v, e -> if (e.actionMasked == MotionEvent.ACTION_DOWN) v.post(ScrollFocusRunnable(0, this)); false }
        binding.rvPhoto.setOnTouchListener { v, e -> if (e.actionMasked == MotionEvent.ACTION_DOWN) v.post(ScrollFocusRunnable(1, this)); false }
        lifecycleScope.launch { ListLoadCoroutine(this@AddPhotoAlbumBottomSheet, ids, 8).invoke(this) }
    }

    /** Checks every photo (or, from the button, unchecks them all when all are checked already). */
    fun selectAll(select: Boolean, toggle: Boolean) {
        val ids = items.map { it.mediaStoreId }
        val check = if (toggle) !selectedIds.containsAll(ids) else select
        selectedIds.removeAll(ids.toSet())
        if (check) selectedIds.addAll(ids)
        photoAdapter?.checkedAll = check
        photoAdapter?.notifyDataSetChanged()
    }

    /** A tapped album shows its photos in the photo grid (CoroutineLambda 17). */
    override fun onAlbumClick(album: Album) {
        lifecycleScope.launch { CoroutineLambda(this@AddPhotoAlbumBottomSheet, album, 17).invoke(this) }
    }

    override fun onAlbumMenuClick(album: PreviewAlbum, view: View) {
    }
}
