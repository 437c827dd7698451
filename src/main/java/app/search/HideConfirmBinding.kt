package app.search

import android.app.Activity
import com.norteto.gallery.photo.databinding.LayoutSearchDataBinding

/**
 * One section of the search results (photos or albums) of ActivitySearch: its views and its adapter, which
 * SearchRefreshCoroutine fills and CallbackDispatcher 18 / 19 open (photoAdapterLazy is the photo section's).
 */
class HideConfirmBinding(
    val activity: Activity,
    val binding: LayoutSearchDataBinding,
    makeAdapter: (HideConfirmBinding) -> Any,
) {
    val adapter: Any = makeAdapter(this)
    val photoAdapterLazy get() = adapter as Lazy<*>
}
