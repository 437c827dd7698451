/*
 * Gson type token that captures ItemAds as a reflective Type for parsing.
 */
package app.ads2;

import com.norteto.gallery.photo.admob.item.ItemAds;

import com.google.gson.reflect.TypeToken;

public final class AdsItemType extends TypeToken<ItemAds> {
    public AdsItemType() {
    }
}
