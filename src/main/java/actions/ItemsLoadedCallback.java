/*
 * Two-argument callback that launches AlbumUpdateCoroutine in mode 1 with the given
 * AlbumWithMedia, the given ArrayList and the list captured at construction, then returns the Unit
 * value.
 */
package actions;

import androidx.lifecycle.LifecycleOwnerKt;

import app.album2.AlbumWithMedia;
import app.lang.UnitValue;
import kotlin.jvm.functions.Function2;
import com.norteto.gallery.photo.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ItemsLoadedCallback implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final List items;

    public ItemsLoadedCallback(MainActivity mainActivity, List list) {
        this.activity = mainActivity;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AlbumWithMedia albumWithMedia = (AlbumWithMedia) obj;
        ArrayList arrayList = (ArrayList) obj2;
        MainActivity mainActivity = this.activity;
        // Launched in the activity's lifecycle scope, so it is cancelled when that lifecycle is
        // destroyed. Arguments of other types fail the casts above.
        new AlbumUpdateCoroutine(1, mainActivity, albumWithMedia, arrayList, this.items).launchIn(LifecycleOwnerKt.getLifecycleScope(mainActivity));
        return UnitValue.INSTANCE;
    }
}
