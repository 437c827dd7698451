/*
 * Builds the delete screen's "more" popup. The constructor inflates popup_more_del, looks up
 * l_sort, v_delete and v_recover in that order and stores them in a PopupMoreDelBinding. A null
 * lookup ends the chain with a NullPointerException naming that id. The constructor attaches no
 * click listeners.
 */
package popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.ViewFinder;

import bindings.PopupMoreDelBinding;
import com.norteto.gallery.photo.R;
import com.norteto.gallery.photo.custom.ViewItemFilter;

public final class DeleteMorePopup extends BasePopup {
    public final PopupMoreDelBinding binding;

    public DeleteMorePopup(RelativeLayout relativeLayout, View view) {
        super(relativeLayout, view);
        // id of the view being looked up, reported if it is missing
        int i;
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.popup_more_del, null, false);
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.l_sort);
        if (linearLayout != null) {
            ViewItemFilter viewItemFilter = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_delete);
            if (viewItemFilter != null) {
                ViewItemFilter viewItemFilter2 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_recover);
                if (viewItemFilter2 != null) {
                    // Reached only when all three lookups succeed; the root must be a
                    // ConstraintLayout for the cast to pass.
                    this.binding = new PopupMoreDelBinding((ConstraintLayout) inflate, linearLayout, viewItemFilter, viewItemFilter2);
                    return;
                }
                i = R.id.v_recover;
            } else {
                i = R.id.v_delete;
            }
        } else {
            i = R.id.l_sort;
        }
        // Reports the first missing id: when l_sort is absent, v_delete and v_recover are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
