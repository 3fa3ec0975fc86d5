/*
 * Draws its image shifted down by half of a translation value set from outside, so the image moves
 * at half the rate of that value. Each setCurrentTranslation call asks for a redraw.
 */
package com.dortavan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/* Custom ImageView for Header Fullsize poster and backdrop art
 */

public class ParallaxImageView extends ImageView {

    private int currentTranslation;

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Integer division: a translation of 7 shifts the drawing by 3 pixels, and -7 by -3.
        canvas.translate(0, currentTranslation / 2);
        super.draw(canvas);
        canvas.restore();
    }

    public void setCurrentTranslation(int currentTranslation) {
        this.currentTranslation = currentTranslation;
        // Forces draw to run again with the new offset.
        invalidate();
    }

}
