/*
 * Base sheet fragment for dialogs that use the keyboard. onCreateDialog sets the window's soft
 * input mode and installs a DialogShowListener for this fragment, and hideInput closes the
 * keyboard before dismissing.
 */
package app.album3;

import android.app.Dialog;
import android.os.Bundle;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class SoftInputDialogFragment extends sheet.SheetDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires super to return a sheet.SheetDialog; any other dialog type throws
        // ClassCastException here.
        Dialog dialog = (sheet.SheetDialog) super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // SOFT_INPUT_ADJUST_NOTHING
            window.setSoftInputMode(48);
        }

        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }

    /** Hides the keyboard and closes the sheet. */
    public final void hideInput() {
        View view = getView();
        // With no view, either not created yet or already destroyed, the keyboard step is skipped
        // but dismiss still runs.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        dismiss();
    }
}
