/*
 * Click handler for the buttons of DeleteAlbumDialog: id 0 only dismisses, and any other id runs
 * the dialog's confirmListener, when set, and then dismisses.
 */
package app.album3;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int id;
    public final DeleteAlbumDialog dialog;

    public DialogButtonClickListener(DeleteAlbumDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                // Read when the click happens, so a listener set after the dialog was shown still
                // takes effect.
                ConfirmCallback item = this.dialog.confirmListener;
                if (item != null) {
                    item.onConfirm();
                }

                this.dialog.dismiss();
        }
    }
}
