/*
 * Keeps a letter spacing given in pixels in spacingPixels and turns it into the ems TextView
 * expects each time either the spacing or the text size changes.
 */
package com.vallevia.face.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letter spacing is given in pixels, so a bar's raw value can be passed straight
 * in. The spacing is kept when the text size changes.
 */
public class LetterSpacingTextView extends TextView {
    /**
     * Starts at 0, so a size change before any spacing is set gives 0 em.
     */
    private float spacingPixels;

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spaces the letters by spacing pixels.
     */
    @Override
    public void setLetterSpacing(float spacing) {
        spacingPixels = spacing;
        // TextView measures letter spacing in ems of the current text size.
        super.setLetterSpacing(spacing / getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Runs after super so that getTextSize already returns the new size: 12 px of spacing is
        // 0.5 em at a 24 px text size and 0.25 em at 48 px.
        super.setLetterSpacing(spacingPixels / getTextSize());
    }
}
