/*
 * Glide module that adds SVG support: a stream decoder turns InputStream data into an SVG, and a
 * transcoder turns that SVG into a PictureDrawable that Glide can display.
 */
package com.norteto.gallery.photo.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import q6.a_2;

import com.caverock.androidsvg.SVG;
import com.bumptech.glide.annotation.GlideModule;

import transcoder.PictureDrawableTranscoder;
import decoder.SvgStreamDecoder;

@GlideModule
public final class SvgModule extends a_2 {

    @Override
    public final void a(Context context, Glide glide, Registry registry) {

        registry.register(SVG.class, PictureDrawable.class, new PictureDrawableTranscoder(7));
        // append puts this decoder after those already registered in the "legacy_append" bucket,
        // so earlier InputStream decoders there are tried first.
        registry.append("legacy_append", InputStream.class, SVG.class, new SvgStreamDecoder(0));
    }
}
