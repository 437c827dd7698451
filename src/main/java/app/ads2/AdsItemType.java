package app.ads2;

import com.norteto.gallery.photo.admob.item.ItemAds;

import json.TypeMarker;

/**
 * Subclassing records ItemAds as the superclass type argument, which reflection can read.
 */
public final class AdsItemType extends TypeMarker<ItemAds> {
    public AdsItemType() {
    }
}
