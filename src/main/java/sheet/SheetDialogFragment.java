package sheet;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Material's BottomSheetDialogFragment under the name the code uses; its dialog is a SheetDialog. */
public class SheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SheetDialog(requireContext(), getTheme());
    }
}
