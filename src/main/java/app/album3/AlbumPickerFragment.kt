package app.album3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.album.PreviewAlbum
import app.gallery.AlbumCollectionAdapter
import app.media.ContextUtils
import bindings.DialogAlbumPickerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "Add to album": the albums to add the photos "id_image" to. A tap on one hands its id to callback;
 * "New album" opens AlbumSheet, whose new album then goes to callback the same way (NewAlbumCallback).
 */
class AlbumPickerFragment : SoftInputDialogFragment() {
    lateinit var binding: DialogAlbumPickerBinding
    @JvmField var callback: ((Any?) -> Any?)? = null
    @JvmField val ids = ArrayList<Long>()
    val previews = ArrayList<PreviewAlbum>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAlbumPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getLongArray("id_image")?.let { if (ids.isEmpty()) ids.addAll(it.toList()) }
        binding.imClose.setOnClickListener(NewAlbumClickListener(this, 0))
        binding.tvNewAlbum.setOnClickListener(NewAlbumClickListener(this, 1))
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                val ctx = context ?: return@withContext emptyList<PreviewAlbum>()
                val dao = ContextUtils.getMediaDao(ctx)
                // Only albums of the user (not smart ones) take photos.
                dao.queryAlbumsForMedia(false).filter { !it.isSmart }.map { album ->
                    PreviewAlbum(ContextUtils.getMemoryDao(ctx).getById(album.preview) ?: dao.findAlbumById(album.albumId), album, dao.count(album.albumId))
                }
            }
            previews.clear()
            previews.addAll(list)
            binding.rvAlbum.layoutManager = GridLayoutManager(context, 3)
            binding.rvAlbum.adapter = AlbumCollectionAdapter(previews, false, 1, AlbumPickListener(this@AlbumPickerFragment))
        }
    }

    /** A tapped album takes the photos. */
    fun onAlbumPicked(albumId: Long) {
        callback?.invoke(albumId)
        dismiss()
    }
}
