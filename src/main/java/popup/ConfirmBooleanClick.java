/*
 * Click listener bound to a DeleteMorePopup and a ListDelSelectionHandler. Each tap dismisses the
 * popup and then calls the handler with a plain boolean chosen by mode, so the handler always runs
 * after the dismiss call.
 */
package popup;

import android.view.View;

import app.gallery.delete.ListDelSelectionHandler;

public final class ConfirmBooleanClick implements View.OnClickListener {
    public final int mode;
    public final DeleteMorePopup owner;
    public final ListDelSelectionHandler callback;

    public ConfirmBooleanClick(DeleteMorePopup deleteMorePopup, ListDelSelectionHandler listDelSelectionHandler, int i) {
        this.mode = i;
        this.owner = deleteMorePopup;
        this.callback = listDelSelectionHandler;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 confirms, any other mode declines
        switch (mode) {
            case 0:
                owner.dismiss(null);
                // The handler receives a primitive boolean here, not a boxed Boolean.
                callback.invoke(true);
                return;
            // Any mode other than 0, such as 1 or 5, reaches this branch and passes false.
            default:
                owner.dismiss(null);
                callback.invoke(false);
                return;
        }
    }
}
