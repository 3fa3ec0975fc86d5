/*
 * A ViewPager whose touch paging can be switched off; when it is off, both touch handlers return
 * false, so drags neither page nor get intercepted.
 */
package com.dortavan.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSwipeViewPager extends ViewPager {
    /**
     * Swiping is on until setSwipeEnabled(false) is called.
     */
    private boolean swipeEnabled = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled)
            return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled)
            return super.onTouchEvent(ev);
        return false;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
