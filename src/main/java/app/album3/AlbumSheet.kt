/*
 * Builds the new-album sheet: a preset cover photo is checked and then drawn by
 * AlbumSheetCoroutine kind 1, and CreateAlbumClickListener takes imClose as 0, tvDone as 1, and
 * both tvAddPhoto and the cover image as 2.
 */
package app.album3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import bindings.DialogNewAlbumBinding
import kotlinx.coroutines.launch

/**
 * "NewAlbumBottomSheet": a title and picked photos make a new album, handed to callback (title, ids).
 * The optional argument "preview" is a first photo (and cover) already chosen.
 */
class AlbumSheet : SoftInputDialogFragment() {
    lateinit var binding: DialogNewAlbumBinding
    @JvmField var callback: ((String, ArrayList<Long>) -> Any?)? = null
    @JvmField val selectedIds = ArrayList<Long>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNewAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle and a missing key both give -1, which means no cover was chosen.
        val preview = arguments?.getLong("preview", -1L) ?: -1L
        // The isEmpty check keeps a later onViewCreated on this same instance from adding the
        // cover to selectedIds a second time.
        if (preview != -1L && selectedIds.isEmpty()) {
            selectedIds.add(preview)
            lifecycleScope.launch(block = AlbumSheetCoroutine(this, preview, null, 1))
        }
        binding.imClose.setOnClickListener(CreateAlbumClickListener(this, 0))
        binding.tvDone.setOnClickListener(CreateAlbumClickListener(this, 1))
        binding.tvAddPhoto.setOnClickListener(CreateAlbumClickListener(this, 2))
        binding.imPreview.setOnClickListener(CreateAlbumClickListener(this, 2))
    }
}
