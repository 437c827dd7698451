/*
 * Text view that reads a weight, a shadow radius and a shadow colour from the textCustom
 * attributes, then applies a weighted sans-serif typeface and an optional centred shadow.
 */
package com.norteto.gallery.photo.custom;

import res.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import typeface.WeightTypefaces;

import androidx.appcompat.widget.AppCompatTextView;

public class TextCustom extends AppCompatTextView {
    /**
     * This constructor ignores defStyleAttr and skips applyStyle entirely, so text keeps the
     * default typeface and no shadow.
     */
    public TextCustom(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
    }

    public TextCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Defaults used when no attributes are given: weight 400, no shadow.
        int i = 400;
        float f = 0.0f;
        int color = 0;
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, Styleables.textCustom);
            // Attribute indices 2, 0 and 1 map to weight, shadow radius and shadow colour.
            i = attributes.getInt(2, 400);
            f = attributes.getDimension(0, 0.0f);
            color = attributes.getColor(1, Color.parseColor("#000000"));
            attributes.recycle();
        }
        applyStyle(i, f, color);
    }

    public final void applyStyle(int i, float f, int color) {
        if (Build.VERSION.SDK_INT >= 28) {
            Typeface baseTypeface = Typeface.SANS_SERIF;
            setTypeface(WeightTypefaces.forWeight(i));
        } else if (i < 450) {
            setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
        } else {
            setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        }
        // The shadow is added only for a positive radius. Zero offsets spread it evenly around the
        // glyphs.
        if (f > 0.0f) {
            getPaint().setShadowLayer(f, 0.0f, 0.0f, color);
        }
    }
}
