/*
 * Final activity type that adds nothing, so all behaviour comes from ActivityShow.
 */
package com.norteto.gallery.photo.activity.show;

public final class VideoActivity extends ActivityShow
{
}
