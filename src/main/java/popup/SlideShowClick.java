/*
 * Click listener for MoreMainPopup that applies one action to a fixed list of media. Each tap
 * dismisses the popup. Then, if the popup's callback is set, it casts the callback to
 * MediaActionHandler and picks the call by mode: toggleHidden for 0, deletePhotos for 1,
 * showHiddenBanner for 2, a slide show start for 3, and showAddToAlbumSheet for any other mode.
 */
package popup;

import app.media.ContextUtils;
import app.media.SharedData;
import app.media.model.Medium;

import android.content.Intent;
import android.view.View;

import actions.MediaActionHandler;

import com.norteto.gallery.photo.activity.MainActivity;
import com.norteto.gallery.photo.activity.show.ActivitySlideShow;

import contracts.GalleryViewResult;

import java.util.ArrayList;
import java.util.List;

public final class SlideShowClick implements View.OnClickListener {
    public final int mode;
    public final MoreMainPopup owner;
    /**
     * Raw List captured at construction. Mode 3 iterates it as Medium, so any other element type
     * fails there with ClassCastException.
     */
    public final List items;

    public SlideShowClick(MoreMainPopup moreMainPopup, List list, int i) {
        this.mode = i;
        this.owner = moreMainPopup;
        this.items = list;
    }

    @Override
    public final void onClick(View view) {
        int i = mode;
        List items = this.items;
        MoreMainPopup owner = this.owner;
        // each mode hands the items to a different action after closing the popup
        switch (i) {
            case 0:
                // Dismiss is called first in every branch, so it runs even when callback is null
                // and nothing else happens.
                owner.dismiss(null);
                GalleryViewResult galleryViewResult = owner.callback;
                if (galleryViewResult != null) {
                    ((MediaActionHandler) galleryViewResult).toggleHidden(items);
                }
                return;
            case 1:
                owner.dismiss(null);
                GalleryViewResult galleryViewResult2 = owner.callback;
                if (galleryViewResult2 != null) {
                    ((MediaActionHandler) galleryViewResult2).deletePhotos(items);
                }
                return;
            case 2:
                owner.dismiss(null);
                GalleryViewResult galleryViewResult3 = owner.callback;
                if (galleryViewResult3 != null) {
                    ((MediaActionHandler) galleryViewResult3).showHiddenBanner(items);
                }
                return;
            case 3:
                owner.dismiss(null);
                GalleryViewResult galleryViewResult4 = owner.callback;
                if (galleryViewResult4 != null) {
                    // Mode 3 passes the ids through SharedData.mediaIds rather than the Intent,
                    // then starts the slide show.
                    MainActivity activity = ((MediaActionHandler) galleryViewResult4).activity;
                    List<Medium> list = items;
                    // Ids are gathered in item order: two media with ids 5 and 9 give the list [5,
                    // 9].
                    ArrayList arrayList = new ArrayList(list.size());
                    for (Medium medium : list) {
                        arrayList.add(Long.valueOf(medium.mediaStoreId));
                    }
                    SharedData.mediaIds = arrayList;
                    ContextUtils.startActivitySafely(activity, new Intent(activity, ActivitySlideShow.class));
                    // Selection mode on the gallery view is turned off only on this path, and only
                    // after the slide show activity has been started.
                    activity.getGalleryView().setSelectionMode(false);
                    return;
                }
                return;
            // Mode 4 or any other number not handled above reaches this branch.
            default:
                owner.dismiss(null);
                GalleryViewResult galleryViewResult5 = owner.callback;
                if (galleryViewResult5 != null) {
                    ((MediaActionHandler) galleryViewResult5).showAddToAlbumSheet(items);
                }
                return;
        }
    }
}
