/*
 * Rating bar that rebuilds its progress drawable once, at construction. Each bitmap or vector star
 * layer is repainted as a rounded shape filled by a horizontally repeating bitmap shader. Layers
 * tagged progress or secondaryProgress are wrapped in a horizontal ClipDrawable, so the rating
 * level reveals part of the tiled stars. The first star bitmap found is kept, and onMeasure uses
 * it to make the width one tile per star.
 */
package com.norteto.gallery.photo.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class SvgRatingBar extends AppCompatRatingBar {
    /**
     * Holds the first bitmap met during conversion. It stays null if no bitmap or vector layer was
     * found, and onMeasure then keeps the superclass width.
     */
    public Bitmap starBitmap;

    public SvgRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The result is cast to LayerDrawable, so the inherited progress drawable must itself be a
        // LayerDrawable for construction to succeed.
        setProgressDrawable((LayerDrawable) convertDrawable(getProgressDrawable(), false));
    }

    private Shape getDrawableShape() {
        // Eight radii, an x and y pair for each of the four corners, all 5 px.
        float[] fs = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
        return new RoundRectShape(fs, null, null);
    }

    public final Drawable convertDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawables = new Drawable[numberLayers];
            for (int i = 0; i < numberLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only the progress and secondaryProgress layers are clipped. Any other layer,
                // such as the background, is drawn at full width.
                drawables[i] = convertDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(drawables);
            // Layer ids are copied onto the new LayerDrawable. The ProgressBar can then still find
            // the progress layers by id and set their levels.
            for (int i = 0; i < numberLayers; i++) {
                newLayerDrawable.setId(i, layerDrawable.getId(i));
            }
            return newLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (starBitmap == null) {
                starBitmap = tileBitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(getDrawableShape());
            // REPEAT tiles the star across the width, and CLAMP extends the edge pixels
            // vertically. With a 24 px tile and 5 stars, a 120 px width shows five stars.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Carries over any tint color filter from the source bitmap's paint.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // The ClipDrawable shows from the start edge in proportion to its level, so a half
            // level reveals half the tiled row.
            return clip ? new ClipDrawable(shapeDrawable, Gravity.START, ClipDrawable.HORIZONTAL) : shapeDrawable;
        } else if (drawable instanceof VectorDrawable) {
            // Vector drawables are rasterised first, then converted again through the
            // BitmapDrawable branch.
            return convertDrawable(toBitmapDrawable(drawable), clip);
        } else {
            if (drawable instanceof VectorDrawableCompat) {
                return convertDrawable(toBitmapDrawable(drawable), clip);
            }
        }
        // Drawables of any other type are returned unchanged.
        return drawable;
    }

    public final BitmapDrawable toBitmapDrawable(Drawable drawable) {
        // The bitmap uses the drawable's intrinsic size. A drawable without a positive intrinsic
        // width and height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = starBitmap;
        // resolveSizeAndState respects the width spec. A 24 px tile times 5 stars asks for 120 px,
        // but under an AT_MOST of 100 it yields 100 with the too-small state bit. The superclass
        // height is kept.
        if (bitmap != null) {
            // Width is one star tile per star.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
