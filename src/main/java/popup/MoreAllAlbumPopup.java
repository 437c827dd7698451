/*
 * Builds the popup for the all-albums "more" menu. The constructor keeps the BoundaryAdapter,
 * inflates popup_more_all_album, and resolves its container, two linear sections, three
 * ViewItemFilter rows and a divider in a fixed sequence before packing them into a
 * PopupMoreAllAlbumBinding. MoreAllClick instances hold this popup, call its listener to change
 * album style or sort order, and then dismiss it. The first failed lookup aborts construction with
 * a NullPointerException that names the missing id.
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

import bindings.PopupMoreAllAlbumBinding;

public final class MoreAllAlbumPopup extends BasePopup {
    public final PopupMoreAllAlbumBinding binding;
    /**
     * Set once from the constructor. MoreAllClick uses it without a null check, so a popup built
     * with null makes each MoreAllClick tap throw before its dismiss is reached.
     */
    public final BoundaryAdapter listener;

    public MoreAllAlbumPopup(RelativeLayout relativeLayout, View view, BoundaryAdapter boundaryAdapter) {
        super(relativeLayout, view);
        // id of the view being looked up, reported if it is missing
        int i;
        this.listener = boundaryAdapter;
        // Parentless inflation; relativeLayout only supplies the Context.
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.popup_more_all_album, null, false);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.l_more);
        if (constraintLayout2 != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.ll_key_photo);
            if (linearLayout != null) {
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.ll_list);
                if (linearLayout2 != null) {
                    ViewItemFilter viewItemFilter = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_date_added);
                    if (viewItemFilter != null) {
                        ViewItemFilter viewItemFilter2 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_date_modified);
                        if (viewItemFilter2 != null) {
                            // The divider is accepted as any View type, unlike the typed lookups
                            // around it.
                            View divider = ViewFinder.findChildViewById(inflate, R.id.v_divider);
                            if (divider != null) {
                                ViewItemFilter viewItemFilter3 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_name);
                                if (viewItemFilter3 != null) {
                                    // Every view found above goes into the binding, whose root
                                    // cast needs a ConstraintLayout.
                                    this.binding = new PopupMoreAllAlbumBinding((ConstraintLayout) inflate, constraintLayout2, linearLayout, linearLayout2, viewItemFilter, viewItemFilter2, divider, viewItemFilter3);
                                    return;
                                }
                                i = R.id.v_name;
                            } else {
                                i = R.id.v_divider;
                            }
                        } else {
                            i = R.id.v_date_modified;
                        }
                    } else {
                        i = R.id.v_date_added;
                    }
                } else {
                    i = R.id.ll_list;
                }
            } else {
                i = R.id.ll_key_photo;
            }
        } else {
            i = R.id.l_more;
        }
        // i names the first lookup that returned null. For instance, a missing ll_list is reported
        // even if v_name is also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
