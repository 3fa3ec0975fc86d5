/*
 * An image view that keeps the measured width and sets the height to width × 1.48.
 */
package com.dortavan.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PosterImageView extends ImageView {

    public PosterImageView(Context context) {
        super(context);
    }

    public PosterImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public PosterImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        float ratio = 1.48f;
        // The cast truncates: a width of 200 gives 296, and 201 gives 297 (297.48).
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
