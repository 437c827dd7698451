package androidx.fragment.app

import androidx.activity.OnBackPressedCallback
import app.gallery.PanoramaAdapter
import app.gallery.ui.GalleryScreenModule
import com.norteto.gallery.photo.BaseActivity
import popup.BasePopup

/**
 * Back on the album and list screens (kind 5, GalleryScreenModule): an open popup closes first, then
 * select mode ends; otherwise the screen closes as usual.
 */
class s0_2(val kind: Int, val module: GalleryScreenModule) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val popups = listOf(module.dependencies as Lazy<*>, module.sharedState as Lazy<*>)
            .filter { it.isInitialized() }.map { it.value as BasePopup } + (module.layout as BasePopup)
        if (popups.any { it.dismiss(null) }) return
        val adapter = module.adapter as PanoramaAdapter?
        if (adapter != null && adapter.checkedAll) {
            adapter.setSelectAll(false)
            module.updateSelectionState()
            return
        }
        isEnabled = false
        (module.host as BaseActivity).onBackPressedDispatcher.onBackPressed()
    }
}
