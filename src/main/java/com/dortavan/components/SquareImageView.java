/*
 * Makes the view square using the smaller measured side, but uses the height only when it is
 * positive.
 */
package com.dortavan.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs){super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 300×200 becomes 200×200; 200×300 and 300×0 both use the width, giving 200×200 and
        // 300×300.
        if (height > 0 && height < width) {
            setMeasuredDimension(height, height);
        } else {
            setMeasuredDimension(width, width);
        }
    }
}
