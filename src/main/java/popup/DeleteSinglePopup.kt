package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import actions.SettingClickListener
import app.gallery.delete.ListDelSelectionHandler
import app.media.ViewFinder
import app.media.ViewUtils
import app.media.model.MediumDeletion
import bindings.PopupDeleteSingleBinding
import com.bumptech.glide.Glide
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityListDel
import com.norteto.gallery.photo.custom.ViewItemFilter

/**
 * One item of the bin or hidden list, tapped outside select mode: its preview with recover and
 * delete. Either choice acts on that item alone, as ConfirmBooleanClick does on a selection.
 */
class DeleteSinglePopup(rlContent: RelativeLayout, clickView: View) : BasePopup(rlContent, clickView) {

    val binding: PopupDeleteSingleBinding = run {
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_delete_single, null, false)
        fun <T : View> need(id: Int): T = ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        PopupDeleteSingleBinding(
            view as ConstraintLayout,
            need<LinearLayout>(R.id.l_sort),
            need<ImageView>(R.id.im_preview),
            need<ViewItemFilter>(R.id.v_recover),
            need<ViewItemFilter>(R.id.v_delete),
        )
    }

    /** Shows the item of [items] whose MediaStore id is [mediaStoreId]; nothing when it is gone. */
    fun show(activity: ActivityListDel, items: List<MediumDeletion>, mediaStoreId: Long) {
        val medium = items.firstOrNull { it.mediaStoreId == mediaStoreId } ?: return
        showing = true
        clickView.animate().alpha(0f).setDuration(300).start()
        if (content.indexOfChild(binding.root) == -1) {
            content.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        ViewUtils.setLayoutEnabled(content, true)
        Glide.with(binding.imPreview).load(medium.pathSave.ifEmpty { medium.path }).into(binding.imPreview)
        binding.root.setOnClickListener { dismiss(null) }
        binding.lSort.setOnClickListener(SettingClickListener(5))
        binding.vRecover.setOnClickListener { choose(activity, medium, false) }
        binding.vDelete.setOnClickListener { choose(activity, medium, true) }
    }

    // The item becomes the whole selection, then the list's delete (true) or recover (false) runs.
    private fun choose(activity: ActivityListDel, medium: MediumDeletion, delete: Boolean) {
        val selected = activity.adapter.selectedItems
        selected.clear()
        selected.add(medium)
        dismiss(null)
        ListDelSelectionHandler(activity, 0).invoke(delete)
    }
}
