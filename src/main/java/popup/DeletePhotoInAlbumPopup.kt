package popup

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.ads.et
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.media.ContextUtils
import app.media.ViewFinder

/**
 * Uses the same view lookup as DeleteConfirmPopup, over popup_confirm_delete_photo_in_album.
 */
class DeletePhotoInAlbumPopup(
    rlContent: RelativeLayout,
    clickView: View
): BasePopup(rlContent, clickView) {

    /**
     * Lookup order is l_sort, tv_delete, then tv_delete_in_album. The first one missing is named
     * in the exception.
     */
    val binding: et = run {
        val view = LayoutInflater.from(rlContent.context)
            .inflate(R.layout.popup_confirm_delete_photo_in_album, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.l_sort
        val lSort = ViewFinder.findChildViewById(view, R.id.l_sort) as LinearLayout?
        if (lSort != null) {
            id = R.id.tv_delete
            val tvDelete = ViewFinder.findChildViewById(view, R.id.tv_delete) as TextCustom?
            if (tvDelete != null) {
                id = R.id.tv_delete_in_album
                val tvDeleteInAlbum = ViewFinder.findChildViewById(view, R.id.tv_delete_in_album) as TextCustom?
                if (tvDeleteInAlbum != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    return@run et(view as ConstraintLayout, lSort, tvDelete, tvDeleteInAlbum, 18)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Read once at construction. It is 0 when nothing was stored.
     */
    val navBarSize = (ContextUtils.getImageLoader(rlContent.context).prefs as SharedPreferences).getInt("size_navi_bar", 0)

}
