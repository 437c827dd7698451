package app.album3

import actions.CallbackDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.gallery.PanoramaAdapter
import app.media.model.Medium
import bindings.DialogPickPhotoBinding
import kotlinx.coroutines.launch

/**
 * "PickMultiPhoto": a grid of all photos. With argument "multi" taps toggle ids and Done hands them to
 * callback; without it a tap hands the photo's path to onPick and closes. "id_image" preselects ids.
 */
class MultiPickFragment : SoftInputDialogFragment() {
    lateinit var binding: DialogPickPhotoBinding
    @JvmField var callback: CallbackDispatcher? = null
    var onPick: ((String) -> Unit)? = null
    var multiPick = false
    @JvmField val selectedIds = ArrayList<Long>()
    val items = ArrayList<Medium>()
    var adapter: PanoramaAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPickPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        multiPick = arguments?.getBoolean("multi") ?: false
        arguments?.getLongArray("id_image")?.let { ids -> if (selectedIds.isEmpty()) selectedIds.addAll(ids.toList()) }
        binding.tvDone.visibility = if (multiPick) View.VISIBLE else View.GONE
        binding.imClose.setOnClickListener(ActionClickListener(this, 0))
        binding.tvDone.setOnClickListener(ActionClickListener(this, 1))
        lifecycleScope.launch { MultiPickLoader(1, this@MultiPickFragment).run() }
    }
}
