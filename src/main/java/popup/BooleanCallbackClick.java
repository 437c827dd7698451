/*
 * Click listener for DeletePhotoInAlbumPopup buttons. It dismisses the owning popup and then
 * reports a yes or no answer to a Boolean callback, chosen by the mode given at construction.
 */
package popup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackClick implements View.OnClickListener {
    public final int mode;
    public final DeletePhotoInAlbumPopup owner;
    public final Function1<Boolean, Unit> callback;

    public BooleanCallbackClick(DeletePhotoInAlbumPopup deletePhotoInAlbumPopup, Function1<Boolean, Unit> selectionState, int i) {
        this.mode = i;
        this.owner = deletePhotoInAlbumPopup;
        this.callback = selectionState;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 confirms, any other mode declines
        switch (mode) {
            case 0:
                // In both branches the dismiss call comes before the callback, so the callback
                // runs after the popup has been told to close.
                owner.dismiss(null);
                callback.invoke(Boolean.TRUE);
                return;
            // Modes 1, 2 or -1 all land here and pass Boolean.FALSE.
            default:
                owner.dismiss(null);
                callback.invoke(Boolean.FALSE);
                return;
        }
    }
}
