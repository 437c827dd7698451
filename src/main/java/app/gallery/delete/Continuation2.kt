package app.gallery.delete

import androidx.lifecycle.lifecycleScope
import com.norteto.gallery.photo.activity.show.ActivityListDel
import kotlinx.coroutines.launch

/**
 * Runs the bin or hidden list's choice once media access is answered: delete goes through the device
 * check (DeleteBarClickListener 2, then performDelete); recover moves the chosen items, or all when none
 * is chosen, back.
 */
class Continuation2(val activity: ActivityListDel, val delete: Boolean) : (Boolean, Boolean) -> Unit {
    override fun invoke(isGranted: Boolean, isAllGranted: Boolean) {
        if (!isGranted) return
        if (delete) {
            DeleteBarClickListener(activity, 2).onClick(null)
        } else {
            val adapter = activity.adapter
            val items = ArrayList(if (adapter.selectedItems.isEmpty()) adapter.items else adapter.selectedItems)
            activity.lifecycleScope.launch { DeleteMediaCoroutine(items, activity).execute() }
        }
    }
}
