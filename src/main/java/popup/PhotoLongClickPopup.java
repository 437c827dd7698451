/*
 * Builds the photo long-click popup. The constructor inflates popup_long_click and looks up a
 * preview image, two linear containers, a divider and eight ViewItemFilter action rows, each
 * inside the null check of the one before. With every view present it builds a
 * PopupLongClickBinding from the image, the action rows and the divider; otherwise it throws a
 * NullPointerException naming the first id that could not be found. The listener field is left for
 * outside code to fill. SelectionInvoker reads it and does nothing when it is null.
 */
package popup;

import contracts.GalleryViewResult;
import bindings.PopupLongClickBinding;
import app.media.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norteto.gallery.photo.R;
import com.norteto.gallery.photo.custom.RatioRoundedImageView;
import com.norteto.gallery.photo.custom.ViewItemFilter;

public final class PhotoLongClickPopup extends BasePopup {
    public final PopupLongClickBinding binding;
    /**
     * Not final and not set by the constructor, so it stays null until assigned. SelectionInvoker
     * casts it to MediaActionHandler, so anything assigned must be of that type.
     */
    public GalleryViewResult listener;

    public PhotoLongClickPopup(RelativeLayout relativeLayout, View view) {
        super(relativeLayout, view);
        // id of the view being looked up, reported if it is missing
        int i;
        // Inflated without a parent; the popup's RelativeLayout is used only to get a Context.
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.popup_long_click, null, false);
        // The lookups run in a fixed order and each depends on the previous one succeeding, so
        // this order decides which id is reported when several are missing.
        RatioRoundedImageView ratioRoundedImageView = (RatioRoundedImageView) ViewFinder.findChildViewById(inflate, R.id.im_preview);
        if (ratioRoundedImageView != null) {
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.l_more);
            if (linearLayout != null) {
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.l_preview);
                if (linearLayout2 != null) {
                    ViewItemFilter viewItemFilter = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_add_album);
                    if (viewItemFilter != null) {
                        ViewItemFilter viewItemFilter2 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_copy);
                        if (viewItemFilter2 != null) {
                            ViewItemFilter viewItemFilter3 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_delete);
                            if (viewItemFilter3 != null) {
                                // The divider is fetched as a plain View, so its layout type does
                                // not matter.
                                View divider = ViewFinder.findChildViewById(inflate, R.id.v_divider);
                                if (divider != null) {
                                    ViewItemFilter viewItemFilter4 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_duplicate);
                                    if (viewItemFilter4 != null) {
                                        ViewItemFilter viewItemFilter5 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_favorite);
                                        if (viewItemFilter5 != null) {
                                            ViewItemFilter viewItemFilter6 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_hide);
                                            if (viewItemFilter6 != null) {
                                                ViewItemFilter viewItemFilter7 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_print);
                                                if (viewItemFilter7 != null) {
                                                    ViewItemFilter viewItemFilter8 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_share);
                                                    if (viewItemFilter8 != null) {
                                                        // Built only after every lookup has succeeded, so
                                                        // the final binding field is never null on a popup
                                                        // whose constructor returned. The root must be a
                                                        // ConstraintLayout.
                                                        this.binding = new PopupLongClickBinding((ConstraintLayout) inflate, ratioRoundedImageView, viewItemFilter, viewItemFilter2, viewItemFilter3, divider, viewItemFilter4, viewItemFilter5, viewItemFilter6, viewItemFilter7, viewItemFilter8);
                                                        return;
                                                    }
                                                    i = R.id.v_share;
                                                } else {
                                                    i = R.id.v_print;
                                                }
                                            } else {
                                                i = R.id.v_hide;
                                            }
                                        } else {
                                            i = R.id.v_favorite;
                                        }
                                    } else {
                                        i = R.id.v_duplicate;
                                    }
                                } else {
                                    i = R.id.v_divider;
                                }
                            } else {
                                i = R.id.v_delete;
                            }
                        } else {
                            i = R.id.v_copy;
                        }
                    } else {
                        i = R.id.v_add_album;
                    }
                } else {
                    i = R.id.l_preview;
                }
            } else {
                i = R.id.l_more;
            }
        } else {
            i = R.id.im_preview;
        }
        // Example: a layout with im_preview and l_more but no l_preview throws here with
        // l_preview's resource name, and none of the action rows are looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
