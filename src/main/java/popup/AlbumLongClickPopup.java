/*
 * Builds the album long-click popup. The constructor inflates popup_album_long_click, then looks
 * up its container and five action rows in a fixed order and wraps them in a
 * PopupAlbumLongClickBinding. The first lookup that returns null ends the chain, and its id
 * becomes the NullPointerException message. The constructor attaches no click listeners and leaves
 * the listener field unset; PopupActionClick reads that field and checks it for null before using
 * it.
 */
package popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.BoundaryAdapter;
import app.media.ViewFinder;

import com.norteto.gallery.photo.R;
import com.norteto.gallery.photo.custom.ViewItemFilter;

import bindings.PopupAlbumLongClickBinding;

public final class AlbumLongClickPopup extends BasePopup {
    public final PopupAlbumLongClickBinding binding;
    /**
     * Not final and never set by the constructor, so it stays null until something assigns it.
     * While it is null, PopupActionClick skips its album action but still dismisses the popup.
     */
    public BoundaryAdapter listener;

    public AlbumLongClickPopup(RelativeLayout relativeLayout, View view) {
        super(relativeLayout, view);
        // id of the view being looked up, reported if it is missing
        int i;
        // Inflated with no parent and attachToRoot false, so the view is not attached anywhere
        // yet. The cast on success assumes the layout's root is a ConstraintLayout.
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.popup_album_long_click, null, false);
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.l_more);
        if (linearLayout != null) {
            ViewItemFilter viewItemFilter = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_add_photo);
            if (viewItemFilter != null) {
                ViewItemFilter viewItemFilter2 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_delete);
                if (viewItemFilter2 != null) {
                    ViewItemFilter viewItemFilter3 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_edit_title);
                    if (viewItemFilter3 != null) {
                        ViewItemFilter viewItemFilter4 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_favorite);
                        if (viewItemFilter4 != null) {
                            ViewItemFilter viewItemFilter5 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_share);
                            if (viewItemFilter5 != null) {
                                this.binding = new PopupAlbumLongClickBinding((ConstraintLayout) inflate, viewItemFilter, viewItemFilter2, viewItemFilter3, viewItemFilter4, viewItemFilter5);
                                return;
                            }
                            i = R.id.v_share;
                        } else {
                            i = R.id.v_favorite;
                        }
                    } else {
                        i = R.id.v_edit_title;
                    }
                } else {
                    i = R.id.v_delete;
                }
            } else {
                i = R.id.v_add_photo;
            }
        } else {
            i = R.id.l_more;
        }
        // Only the first missing id in lookup order is reported. If both v_delete and v_share were
        // absent, the v_delete lookup fails first and its resource name ends up in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
