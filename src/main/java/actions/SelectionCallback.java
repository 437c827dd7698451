/*
 * Runs after a selection action is confirmed: it turns gallery selection mode off, then passes the
 * stored paths to processMedia. Type 0 passes true; any other type passes false.
 */
package actions;

import app.callback.OnSelectionChange;
import app.lang.UnitValue;

import com.norteto.gallery.photo.activity.MainActivity;

import java.util.Set;

public final class SelectionCallback implements OnSelectionChange {
    public final int type;
    public final MainActivity activity;
    public final Set paths;

    public SelectionCallback(MainActivity mainActivity, Set set, int i) {
        this.type = i;
        this.activity = mainActivity;
        this.paths = set;
    }

    @Override
    public final Object invoke() {
        // ClickDispatcher creates type 0 after the delete confirmation. The set is used as given,
        // without a copy.
        switch (this.type) {
            case 0:
                int i = MainActivity.INITIAL_FLAG;
                this.activity.getGalleryView().setSelectionMode(false);
                this.activity.processMedia(this.paths, true);
                break;
            default:
                int i2 = MainActivity.INITIAL_FLAG;
                this.activity.getGalleryView().setSelectionMode(false);
                this.activity.processMedia(this.paths, false);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
