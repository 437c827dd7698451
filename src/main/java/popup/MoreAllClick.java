/*
 * Click listener for MoreAllAlbumPopup. It applies one setting through the popup's listener and
 * then dismisses the popup; the setting is fixed by the mode chosen at construction.
 */
package popup;

import android.view.View;

public final class MoreAllClick implements View.OnClickListener {
    public final int mode;
    public final MoreAllAlbumPopup owner;

    public MoreAllClick(MoreAllAlbumPopup moreAllAlbumPopup, int i) {
        this.mode = i;
        this.owner = moreAllAlbumPopup;
    }

    @Override
    public final void onClick(View view) {
        MoreAllAlbumPopup moreAllAlbumPopup;
        // modes 0 and 1 switch the album style, the rest pick a sort order
        switch (mode) {
            case 0:
                moreAllAlbumPopup = owner;
                // In every branch the setting call runs before dismiss, so if it throws, the popup
                // is not dismissed.
                moreAllAlbumPopup.listener.setAlbumStyle(true);
                moreAllAlbumPopup.dismiss(null);
                return;
            case 1:
                moreAllAlbumPopup = owner;
                moreAllAlbumPopup.listener.setAlbumStyle(false);
                moreAllAlbumPopup.dismiss(null);
                return;
            case 2:
                moreAllAlbumPopup = owner;
                // Modes 2 and 3 pass the sort values 8 and 2. The default branch, reached by mode
                // 4 or any other number, passes 1.
                moreAllAlbumPopup.listener.setSortOrder(8);
                moreAllAlbumPopup.dismiss(null);
                return;
            case 3:
                moreAllAlbumPopup = owner;
                moreAllAlbumPopup.listener.setSortOrder(2);
                moreAllAlbumPopup.dismiss(null);
                return;
            default:
                moreAllAlbumPopup = owner;
                moreAllAlbumPopup.listener.setSortOrder(1);
                moreAllAlbumPopup.dismiss(null);
                return;
        }
    }
}
