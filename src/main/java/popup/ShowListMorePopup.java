/*
 * Builds the list screen's "more" popup. The constructor keeps the MultiRoleDelegate, inflates
 * popup_more_list, finds the l_more container and the share and map rows, and binds them into a
 * PopupMoreListBinding. It then attaches ShowListClick listeners, with mode 0 on the share row and
 * mode 1 on the map row. ShowListClick reads listener.target to reach the activity. A missing view
 * stops construction with a NullPointerException naming it.
 */
package popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.ViewFinder;

import com.norteto.gallery.photo.R;
import com.norteto.gallery.photo.custom.ViewItemFilter;

import bindings.PopupMoreListBinding;

import app.dispatch2.MultiRoleDelegate;

public final class ShowListMorePopup extends BasePopup {
    public final PopupMoreListBinding binding;
    /**
     * Read by ShowListClick through its target field on every tap, with no null check there.
     */
    public final MultiRoleDelegate listener;

    public ShowListMorePopup(RelativeLayout relativeLayout, View view, MultiRoleDelegate multiRoleDelegate) {
        super(relativeLayout, view);
        // id of the view being looked up, reported if it is missing
        int i;
        this.listener = multiRoleDelegate;
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.popup_more_list, null, false);
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.l_more);
        if (linearLayout != null) {
            ViewItemFilter viewItemFilter = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_share);
            if (viewItemFilter != null) {
                ViewItemFilter viewItemFilter2 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_show_map);
                if (viewItemFilter2 != null) {
                    this.binding = new PopupMoreListBinding((ConstraintLayout) inflate, linearLayout, viewItemFilter, viewItemFilter2);
                    // Mode 0 on v_share leads to sharing and mode 1 on v_show_map leads to the
                    // map, so swapping the numbers swaps the actions.
                    viewItemFilter.setOnClickListener(new ShowListClick(this, 0));
                    viewItemFilter2.setOnClickListener(new ShowListClick(this, 1));
                    return;
                }
                i = R.id.v_show_map;
            } else {
                i = R.id.v_share;
            }
        } else {
            i = R.id.l_more;
        }
        // Only the first missing id is named: without l_more, neither row is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
