/*
 * Click listener for MainActivity controls whose action is picked by the type given at
 * construction. Type 0 triggers back navigation, type 1 shares the current gallery selection, and
 * any other value opens a delete confirmation for that selection.
 */
package actions;

import android.view.View;

import com.norteto.gallery.photo.activity.MainActivity;
import popup.DeleteConfirmPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public ClickDispatcher(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = MainActivity.INITIAL_FLAG;
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                this.activity.tabListener.sharePhotos(new ArrayList<>(this.activity.getGalleryView().getListSelected()));
                break;
            default:
                MainActivity mainActivity = this.activity;
                MediaActionHandler mediaActionHandler2 = mainActivity.tabListener;
                // The selection is copied into a new list and then a set, which drops duplicates
                // and keeps later selection changes out of the popup. On confirm,
                // SelectionCallback type 0 leaves selection mode and calls processMedia with true.
                List list = new ArrayList<>(mainActivity.getGalleryView().getListSelected());
                Set hashSet = new HashSet<>(list);
                MainActivity mainActivity2 = mediaActionHandler2.activity;
                ((DeleteConfirmPopup) mainActivity2.thumbnailLazy.getValue()).showConfirm(hashSet, new SelectionCallback(mainActivity2, hashSet, 0));
                break;
        }
    }
}
