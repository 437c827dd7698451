/*
 * Click listener for AlbumLongClickPopup rows that acts on one PreviewAlbum. Modes 0 to 3 each
 * start a PhotoAlbumCoroutine with a different action code in the activity's lifecycle scope and
 * then dismiss the popup. Every other mode hands a DeleteActionLambda to the dismiss call instead.
 * The activity is reached through the popup's BoundaryAdapter listener, whose delegate is cast to
 * MainActivity.
 */
package popup;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import actions.PhotoAlbumCoroutine;

import app.album.PreviewAlbum;
import app.async.BoundaryAdapter;
import app.gallery.delete.DeleteActionLambda;

import com.norteto.gallery.photo.activity.MainActivity;

public final class PopupActionClick implements View.OnClickListener {
    public final int mode;
    public final AlbumLongClickPopup popup;
    public final PreviewAlbum item;

    public PopupActionClick(AlbumLongClickPopup albumLongClickPopup, PreviewAlbum previewAlbum, int i) {
        this.mode = i;
        this.popup = albumLongClickPopup;
        this.item = previewAlbum;
    }

    @Override
    public final void onClick(View view) {
        // mode picks the album action that this listener launches
        switch (mode) {
            case 0:
                AlbumLongClickPopup albumLongClickPopup = popup;
                BoundaryAdapter boundaryAdapter = albumLongClickPopup.listener;
                // A null listener skips the launch, but the popup is still dismissed; this is the
                // case while AlbumLongClickPopup.listener has never been assigned.
                if (boundaryAdapter != null) {
                    // The adapter's delegate must be a MainActivity; any other delegate throws
                    // ClassCastException before anything is launched.
                    MainActivity activity = (MainActivity) boundaryAdapter.delegate;
                    // Mode 0 uses action code 9, mode 1 uses 1 and mode 3 uses 7. Launching in the
                    // activity's lifecycle scope ties the coroutine to that activity's lifetime.
                    new PhotoAlbumCoroutine(9, item, activity).launchIn(LifecycleOwnerKt.getLifecycleScope(activity));
                }
                albumLongClickPopup.dismiss(null);
                return;
            case 1:
                AlbumLongClickPopup albumLongClickPopup2 = popup;
                BoundaryAdapter boundaryAdapter2 = albumLongClickPopup2.listener;
                if (boundaryAdapter2 != null) {
                    MainActivity activity2 = (MainActivity) boundaryAdapter2.delegate;
                    new PhotoAlbumCoroutine(1, item, activity2).launchIn(LifecycleOwnerKt.getLifecycleScope(activity2));
                }
                albumLongClickPopup2.dismiss(null);
                return;
            case 2:
                AlbumLongClickPopup albumLongClickPopup3 = popup;
                BoundaryAdapter boundaryAdapter3 = albumLongClickPopup3.listener;
                if (boundaryAdapter3 != null) {
                    MainActivity activity3 = (MainActivity) boundaryAdapter3.delegate;
                    // Mode 2 opens the album editor (case 5).
                    new PhotoAlbumCoroutine(5, item, activity3).launchIn(LifecycleOwnerKt.getLifecycleScope(activity3));
                }
                albumLongClickPopup3.dismiss(null);
                return;
            case 3:
                AlbumLongClickPopup albumLongClickPopup4 = popup;
                BoundaryAdapter boundaryAdapter4 = albumLongClickPopup4.listener;
                if (boundaryAdapter4 != null) {
                    MainActivity activity4 = (MainActivity) boundaryAdapter4.delegate;
                    new PhotoAlbumCoroutine(7, item, activity4).launchIn(LifecycleOwnerKt.getLifecycleScope(activity4));
                }
                albumLongClickPopup4.dismiss(null);
                return;
            default:
                BasePopup basePopup = popup;
                // The default branch gives the popup and the album to a DeleteActionLambda and
                // hands it to dismiss, so this path never reads listener and works even when it is
                // null.
                basePopup.dismiss(new DeleteActionLambda(basePopup, 1, item));
                return;
        }
    }
}
