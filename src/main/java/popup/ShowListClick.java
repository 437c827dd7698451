/*
 * Click listener for ShowListMorePopup that acts on the items selected in ActivityShowList. Mode 0
 * shares their file paths, and any other mode stores their media ids and opens a map screen. Both
 * paths reach the activity through the popup's MultiRoleDelegate, dispatch a back press first and
 * only then read the selection.
 */
package popup;

import app.media.ActivityHelper;
import app.media.ContextUtils;
import app.media.SharedData;
import app.media.model.Medium;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.norteto.gallery.photo.activity.map.ActivityMap;
import com.norteto.gallery.photo.activity.map.ActivityMapOsm;
import com.norteto.gallery.photo.activity.show.ActivityShowList;

import java.util.ArrayList;

public final class ShowListClick implements View.OnClickListener {
    public final int mode;
    public final ShowListMorePopup owner;

    public ShowListClick(ShowListMorePopup showListMorePopup, int i) {
        this.mode = i;
        this.owner = showListMorePopup;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 shares the selected items, any other mode shows them on a map
        switch (mode) {
            case 0:
                // The delegate's target must be an ActivityShowList, otherwise the cast throws.
                ActivityShowList target = (ActivityShowList) owner.listener.target;
                // The back press is dispatched before getSelectedItems is called, so the list read
                // next reflects whatever the back handling leaves selected.
                target.getOnBackPressedDispatcher().onBackPressed();
                ArrayList arrayList = target.getSelectedItems();
                // Paths are collected into a list sized to the selection. With three selected
                // media, the list holds their three path values in the same order.
                ArrayList arrayList2 = new ArrayList(arrayList.size());
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    arrayList2.add(((Medium) obj).path);
                }
                // Sharing is started with the activity's lifecycle scope, which ties any work it
                // launches to that activity.
                ActivityHelper.shareFiles(target, arrayList2, LifecycleOwnerKt.getLifecycleScope(target));
                return;
            default:
                ActivityShowList target2 = (ActivityShowList) owner.listener.target;
                target2.getOnBackPressedDispatcher().onBackPressed();
                ArrayList arrayList3 = target2.getSelectedItems();
                ArrayList arrayList4 = new ArrayList(arrayList3.size());
                int size2 = arrayList3.size();
                int i2 = 0;
                while (i2 < size2) {
                    Object obj2 = arrayList3.get(i2);
                    i2++;
                    // Each mediaStoreId is boxed to Long as it is copied, keeping the selection
                    // order.
                    arrayList4.add(Long.valueOf(((Medium) obj2).mediaStoreId));
                }
                // The ids travel through the static SharedData.mediaIds, not through the
                // Intent, which carries no extras.
                SharedData.mediaIds = arrayList4;
                // The show_google_map preference picks the screen, with false as its default. True
                // opens ActivityMap; false or unset opens ActivityMapOsm.
                if (((SharedPreferences) ContextUtils.getImageLoader(target2).prefs).getBoolean("show_google_map", false)) {
                    ContextUtils.startActivitySafely(target2, new Intent(target2, ActivityMap.class));
                    return;
                } else {
                    ContextUtils.startActivitySafely(target2, new Intent(target2, ActivityMapOsm.class));
                    return;
                }
        }
    }
}
