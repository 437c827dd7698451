package app.gallery.ui

import app.ads.ActionLambda
import app.gallery.PanoramaAdapter
import app.gallery.delete.DeleteDialogClickListener
import app.gallery.delete.DeleteDialogViewFactory
import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model.Medium
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import popup.BasePopup as BaseLayout
import viewbindings.ActivityShowAlbumBinding as SelectionBinding
import java.util.ArrayList

/**
 * Holder whose seven untyped slots mean different things depending on the constructor used. Each
 * method casts the slots to the types it needs, so calling a method on the wrong shape fails with
 * ClassCastException.
 */
class GalleryScreenModule(
    @JvmField var host: Any?,
    @JvmField var binding: Any?,
    @JvmField var layout: Any?,
    @JvmField var adapter: Any?,
    @JvmField var executor: Any?,
    @JvmField var dependencies: Any?,
    @JvmField var sharedState: Any?
) {

    /**
     * Screen form: host, binding and layout are set here, and adapter stays null until
     * setMediaList runs.
     */
    constructor(activity: BaseActivity, binding: SelectionBinding, baseLayout: BaseLayout) : this(activity, binding, baseLayout, null, null, null, null) {
        // Both values are created lazily, with this module passed in and told apart by kinds 0 and
        // 1.
        this.dependencies = lazy(DeleteDialogViewFactory(this, 0))
        this.sharedState = lazy(DeleteDialogViewFactory(this, 1))

        // Because the callback is tied to the activity as lifecycle owner, back presses reach it
        // only while that lifecycle is started.
        activity.onBackPressedDispatcher.addCallback(activity, SelectionBackCallback(this))
        // The three listeners share one class and differ only by kind number.
        binding.tvSelect.setOnClickListener(DeleteDialogClickListener(this, 0))
        binding.imShare.setOnClickListener(DeleteDialogClickListener(this, 1))
        binding.imDelete.setOnClickListener(DeleteDialogClickListener(this, 2))
    }

    constructor(kind: Int) : this(null, null, null, null, null, null, null)

    /** The album screen keeps its album id in the executor slot; the list screen has none. */
    var albumId: Long?
        get() = executor as Long?
        set(value) {
            executor = value
        }

    /**
     * Does nothing until setMediaList has installed an adapter.
     */
    fun updateSelectionState() {
        val viewBinding = binding as SelectionBinding
        val currentAdapter = adapter as PanoramaAdapter?
        val media = currentAdapter

        media?.let {
            val checkedAll = it.checkedAll
            ViewUtils.showIf(viewBinding.lSelect, checkedAll)
            // While all items are checked, share and delete are made inactive, the count shows
            // zero and the select button reads cancel.
            if (checkedAll) {
                ViewUtils.setActive(viewBinding.imShare, false)
                ViewUtils.setActive(viewBinding.imDelete, false)
                viewBinding.tvCount.text = ContextUtils.formatSelectedCount(host as BaseActivity, 0)
                viewBinding.tvSelect.setText(android.R.string.cancel)
            } else {
                viewBinding.tvSelect.setText(R.string.select)
            }
        }
    }

    /**
     * Each call builds a new adapter with an empty second list, which replaces the previous
     * adapter and its state.
     */
    fun setMediaList(arrMedium: ArrayList<Medium>, enabled: Boolean) {
        val adapter = PanoramaAdapter(
            arrMedium,
            ArrayList(),
            enabled,
            ActionLambda(this, 3, arrMedium)
        )
        this.adapter = adapter
        val binding = this.binding as SelectionBinding
        binding.rvMedia.setAdapter(adapter)
    }
}
