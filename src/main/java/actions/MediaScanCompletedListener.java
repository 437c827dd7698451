/*
 * Media scanner callback that, once a scan finishes, ignores the path and Uri and calls
 * AdManager.retrieveListenableConfig with the application context, the activity's lifecycle scope
 * and a MainActivityAction of mode 0.
 */
package actions;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import processing.AdManager;
import com.norteto.gallery.photo.activity.MainActivity;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MainActivity activity;

    public MediaScanCompletedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        int i = MainActivity.INITIAL_FLAG;
        MainActivity mainActivity = this.activity;
        AdManager.retrieveListenableConfig(mainActivity.getApplicationContext(), LifecycleOwnerKt.getLifecycleScope(mainActivity), new MainActivityAction(mainActivity, 0));
    }
}
