/*
 * Overrides both the draw pass and the measure pass, so text is laid out and painted with the same
 * Typeface. The family name passed to super is kept by TypefaceSpan, but apply never uses it.
 */
package com.obnetro.smyouth.utility;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws its text in the given Typeface (used for menu titles).
 */
public class CustomTypeface extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypeface(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
