/*
 * Click handler for AlbumPickerFragment. Id 0 dismisses the picker. Any other id opens an
 * AlbumSheet for a new album, passing the first of the fragment's ids as the "preview" argument
 * along with a NewAlbumCallback built from that same id and the fragment.
 */
package app.album3;

import android.os.Bundle;
import android.view.View;

import kotlin.collections.CollectionsKt;

public final class NewAlbumClickListener implements View.OnClickListener {
    public final int id;
    public final AlbumPickerFragment fragment;

    public NewAlbumClickListener(AlbumPickerFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.fragment.dismiss();
                break;
            default:
                AlbumPickerFragment fragment = this.fragment;
                // firstOrNull gives null for an empty ids collection instead of throwing.
                Long item = (Long) CollectionsKt.firstOrNull(fragment.ids);
                // -1 when there is no first id to preview
                long previewId;
                if (item != null) {
                    previewId = item;
                } else {
                    previewId = -1L;
                }

                AlbumSheet sheet = new AlbumSheet();
                Bundle arguments = new Bundle();
                arguments.putLong("preview", previewId);
                sheet.setArguments(arguments);
                sheet.callback = new NewAlbumCallback(previewId, fragment);
                // Shown through the parent's fragment manager under the tag "NewAlbumBottomSheet";
                // the picker itself is not dismissed here.
                sheet.show(fragment.getParentFragmentManager(), "NewAlbumBottomSheet");
        }
    }
}
