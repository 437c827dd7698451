/*
 * Gson type token that captures List<? extends ItemCollection>, so JSON lists can be read with
 * their element type.
 */
package app.media2;

import com.norteto.gallery.photo.item.ItemCollection;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CollectionListType extends TypeToken<List<? extends ItemCollection>> {
    public CollectionListType() {
    }
}
