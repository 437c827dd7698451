/*
 * No-argument callback tied to a PhotoLongClickPopup and one Medium. Mode 0 opens a delete
 * confirmation for that item, and any other mode asks the handler to show the hidden banner for
 * it. Both paths go through the popup's listener, cast to MediaActionHandler, and do nothing when
 * the listener is null. The result is always Unit.
 */
package popup;

import app.media.model.Medium;
import app.tasks.SelectionHelper;

import actions.MediaActionHandler;
import actions.SelectionCallback;

import com.norteto.gallery.photo.activity.MainActivity;

import contracts.GalleryViewResult;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import java.util.Set;

public final class SelectionInvoker implements Function0<Unit> {
    public final int mode;
    public final PhotoLongClickPopup owner;
    public final Medium source;

    public SelectionInvoker(PhotoLongClickPopup photoLongClickPopup, Medium medium, int i) {
        this.mode = i;
        this.owner = photoLongClickPopup;
        this.source = medium;
    }

    @Override
    public final Unit invoke() {
        GalleryViewResult galleryViewResult;
        switch (mode) {
            case 0:
                galleryViewResult = owner.listener;
                if (galleryViewResult != null) {
                    // SelectionHelper.listOf wraps the medium, and the result is turned into a
                    // Set. That same set goes both to the popup and to the SelectionCallback, so
                    // both work on one collection.
                    List selectedMedia = SelectionHelper.listOf(source);
                    MediaActionHandler mediaActionDispatcher = (MediaActionHandler) galleryViewResult;
                    Set selectedSet = CollectionsKt.toSet(selectedMedia);
                    MainActivity activity = mediaActionDispatcher.activity;
                    // The DeleteConfirmPopup comes from the activity's lazy holder, so it is
                    // created on the first getValue and reused afterwards.
                    DeleteConfirmPopup deleteConfirmPopup = (DeleteConfirmPopup) activity.thumbnailLazy.getValue();
                    SelectionCallback selectionHandler = new SelectionCallback(activity, selectedSet, 0);
                    deleteConfirmPopup.showConfirm(selectedSet, selectionHandler);
                }
                return Unit.INSTANCE;
            default:
                galleryViewResult = owner.listener;
                if (galleryViewResult != null) {
                    ((MediaActionHandler) galleryViewResult).showHiddenBanner(SelectionHelper.listOf(source));
                }
                return Unit.INSTANCE;
        }
    }
}
