package popup;

import app.media.model.Medium;
import app.tasks.SelectionHelper;

import actions.MediaActionHandler;
import actions.SelectionCallback;

import com.norteto.gallery.photo.activity.MainActivity;

import gallery.GalleryViewResult;

import java.util.List;
import java.util.Set;

/**
 * Action run from PhotoLongClickPopup for a single medium. Each branch does nothing when the popup
 * has no listener.
 */
public final class SelectionInvoker implements ag.a_2 {
    public final int mode;
    public final PhotoLongClickPopup owner;
    public final Medium source;

    public SelectionInvoker(PhotoLongClickPopup photoLongClickPopup, Medium medium, int i) {
        this.mode = i;
        this.owner = photoLongClickPopup;
        this.source = medium;
    }

    @Override
    public final Object invoke() {
        GalleryViewResult galleryViewResult;
        switch (mode) {
            case 0:
                galleryViewResult = owner.listener;
                if (galleryViewResult != null) {
                    // The single medium is wrapped in a list so that it follows the same path as a
                    // multi-selection.
                    List selectedMedia = SelectionHelper.listOf(source);
                    // The cast assumes the listener is a MediaActionHandler. Any other
                    // GalleryViewResult throws ClassCastException.
                    MediaActionHandler mediaActionDispatcher = (MediaActionHandler) galleryViewResult;
                    Set selectedSet = nf.i.J(selectedMedia);
                    MainActivity activity = mediaActionDispatcher.activity;
                    // Mode 0 takes the DeleteConfirmPopup from the activity's lazy holder and
                    // shows it for a one-item set. The deletion itself is left to the
                    // SelectionCallback.
                    DeleteConfirmPopup deleteConfirmPopup = (DeleteConfirmPopup) activity.thumbnailLazy.getValue();
                    SelectionCallback selectionHandler = new SelectionCallback(activity, selectedSet, 0);
                    deleteConfirmPopup.showConfirm(selectedSet, selectionHandler);
                }
                return mf.k_2.a;
            default:
                galleryViewResult = owner.listener;
                if (galleryViewResult != null) {
                    ((MediaActionHandler) galleryViewResult).showHiddenBanner(SelectionHelper.listOf(source));
                }
                return mf.k_2.a;
        }
    }
}
