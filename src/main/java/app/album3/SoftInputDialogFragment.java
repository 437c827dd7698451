package app.album3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

public class SoftInputDialogFragment extends sheet.SheetDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = (sheet.SheetDialog) super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // SOFT_INPUT_ADJUST_NOTHING
            window.setSoftInputMode(48);
        }

        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }
}
