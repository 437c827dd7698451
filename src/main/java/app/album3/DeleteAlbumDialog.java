/*
 * Confirmation dialog whose texts depend on its arguments. A "name" string switches it to
 * album-deletion wording with the name filled in; without a name, a true "delete" flag gives plain
 * device-deletion wording. Its cancel button only dismisses it. Its action button calls
 * confirmListener, when set, and then dismisses. Both buttons work through
 * DialogButtonClickListener.
 */
package app.album3;

import android.app.Dialog;
import android.os.BaseBundle;
import android.view.View;
import android.widget.TextView;

import com.norteto.gallery.photo.R;

public final class DeleteAlbumDialog extends BaseConfirmDialog {
    /**
     * Set through setConfirmListener and read only at click time by DialogButtonClickListener, so
     * while it is null the action button just closes the dialog.
     */
    public ConfirmCallback confirmListener;

    public final void setConfirmListener(ConfirmCallback listener) {
        this.confirmListener = listener;
    }

    @Override
    public final void onDialogViewReady(Dialog dialog, View view) {
        View cancelView = view.findViewById(R.id.tv_cancel);
        TextView actionView = (TextView) view.findViewById(R.id.tv_action);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        BaseBundle arguments = this.getArguments();
        String name;
        if (arguments != null) {
            name = arguments.getString("name");
        } else {
            name = null;
        }

        BaseBundle deleteArguments = this.getArguments();
        boolean delete = false;
        if (deleteArguments != null) {
            delete = deleteArguments.getBoolean("delete");
        }

        // A name wins over the delete flag, and with neither argument the layout's own texts stay
        // in place.
        if (name != null) {
            actionView.setText(R.string.delete_album);
            titleView.setText(this.getString(R.string.delete_with_name, name));
            contentView.setText(this.getString(R.string.delete_album_content, name));
        } else if (delete) {
            titleView.setText(R.string.delete);
            contentView.setText(R.string.content_delete_from_device);
            actionView.setText(R.string.delete);
        }

        // Ids 0 and 1 select the cancel and the action behaviour in DialogButtonClickListener.
        cancelView.setOnClickListener(new DialogButtonClickListener(this, 0));
        actionView.setOnClickListener(new DialogButtonClickListener(this, 1));
    }
}
