/*
 * Builds the album "more" menu. The constructor stores the given BoundaryAdapter, inflates
 * popup_more_album and resolves each child view in turn, each lookup nested under the previous
 * null check. When every lookup succeeds it creates the PopupMoreAlbumBinding and attaches an
 * AlbumMenuClickListener with its own mode number to five of the views. When any lookup fails it
 * throws a NullPointerException naming the first missing id. Those click listeners receive this
 * popup, and the listener field is the state they can reach through it.
 */
package popup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.BoundaryAdapter;
import app.media.ViewFinder;

import com.norteto.gallery.photo.R;
import com.norteto.gallery.photo.custom.TextCustom;
import com.norteto.gallery.photo.custom.TextOS;
import com.norteto.gallery.photo.custom.ViewItemFilter;

import bindings.PopupMoreAlbumBinding;

public final class AlbumMorePopup extends BasePopup {
    public final PopupMoreAlbumBinding binding;
    public final BoundaryAdapter listener;

    public AlbumMorePopup(RelativeLayout relativeLayout, View view, BoundaryAdapter boundaryAdapter) {
        super(relativeLayout, view);
        // id of the view being looked up, reported if it is missing
        int i;
        // The final listener is set before inflation, so it is already in place when the
        // AlbumMenuClickListener instances below capture this.
        this.listener = boundaryAdapter;
        // Inflated detached from any parent; relativeLayout only supplies the Context for the
        // LayoutInflater.
        View inflate = LayoutInflater.from(relativeLayout.getContext()).inflate(R.layout.popup_more_album, null, false);
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.im_album);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(inflate, R.id.im_edit);
            if (imageView2 != null) {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.l_more);
                if (constraintLayout2 != null) {
                    Space space = (Space) ViewFinder.findChildViewById(inflate, R.id.space);
                    if (space != null) {
                        TextCustom textCustom = (TextCustom) ViewFinder.findChildViewById(inflate, R.id.tv_album);
                        if (textCustom != null) {
                            TextOS textOS = (TextOS) ViewFinder.findChildViewById(inflate, R.id.tv_content);
                            if (textOS != null) {
                                ViewItemFilter viewItemFilter = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_add_photo);
                                if (viewItemFilter != null) {
                                    ViewItemFilter viewItemFilter2 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_delete);
                                    if (viewItemFilter2 != null) {
                                        // The dividers and the v_edit row are looked up as plain
                                        // Views, so any view type in the layout satisfies them.
                                        View divider = ViewFinder.findChildViewById(inflate, R.id.v_divider);
                                        if (divider != null) {
                                            View secondDivider = ViewFinder.findChildViewById(inflate, R.id.v_divider_1);
                                            if (secondDivider != null) {
                                                View editView = ViewFinder.findChildViewById(inflate, R.id.v_edit);
                                                if (editView != null) {
                                                    ViewItemFilter viewItemFilter3 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_share);
                                                    if (viewItemFilter3 != null) {
                                                        ViewItemFilter viewItemFilter4 = (ViewItemFilter) ViewFinder.findChildViewById(inflate, R.id.v_show_map);
                                                        if (viewItemFilter4 != null) {
                                                            // Created only after every lookup has succeeded, so
                                                            // a constructor that returns normally never leaves
                                                            // the final binding field null. The root cast
                                                            // requires a ConstraintLayout at the top of the
                                                            // layout.
                                                            this.binding = new PopupMoreAlbumBinding((ConstraintLayout) inflate, imageView, constraintLayout2, textCustom, textOS, viewItemFilter, viewItemFilter2, divider, secondDivider, editView, viewItemFilter3, viewItemFilter4);
                                                            // Each listener gets this popup and a mode number: 0
                                                            // is attached to v_edit, 1 to v_share, 2 to
                                                            // v_delete, 3 to v_add_photo and 4 to v_show_map. A
                                                            // tap on each view is told apart only by that
                                                            // number.
                                                            editView.setOnClickListener(new AlbumMenuClickListener(this, 0));
                                                            viewItemFilter3.setOnClickListener(new AlbumMenuClickListener(this, 1));
                                                            viewItemFilter2.setOnClickListener(new AlbumMenuClickListener(this, 2));
                                                            viewItemFilter.setOnClickListener(new AlbumMenuClickListener(this, 3));
                                                            viewItemFilter4.setOnClickListener(new AlbumMenuClickListener(this, 4));
                                                            // Returning here skips the throw below; the throw is
                                                            // reached only when one of the lookups failed.
                                                            return;
                                                        }
                                                        i = R.id.v_show_map;
                                                    } else {
                                                        i = R.id.v_share;
                                                    }
                                                } else {
                                                    i = R.id.v_edit;
                                                }
                                            } else {
                                                i = R.id.v_divider_1;
                                            }
                                        } else {
                                            i = R.id.v_divider;
                                        }
                                    } else {
                                        i = R.id.v_delete;
                                    }
                                } else {
                                    i = R.id.v_add_photo;
                                }
                            } else {
                                i = R.id.tv_content;
                            }
                        } else {
                            i = R.id.tv_album;
                        }
                    } else {
                        i = R.id.space;
                    }
                } else {
                    i = R.id.l_more;
                }
            } else {
                i = R.id.im_edit;
            }
        } else {
            i = R.id.im_album;
        }
        // i holds the id from whichever branch failed. For example, a layout that lacks tv_content
        // but has every view checked before it reports tv_content, even if later views are also
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
