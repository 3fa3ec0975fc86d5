/*
 * A ScrollView that ignores touch while blockScroll is true: it neither takes touches from its
 * children nor scrolls on its own touch events.
 */
package com.dortavan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/* ScrollView whose scrolling by touch can be blocked (blockScroll)
 */

public class ObservableScrollView extends ScrollView {

    /**
     * Never set in this class, so a subclass or code in the same package turns blocking on and
     * off.
     */
    protected boolean blockScroll;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When blocked, returning false leaves touches to the children.
        return !blockScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !blockScroll && super.onTouchEvent(ev);
    }
}
