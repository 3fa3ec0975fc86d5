/*
 * Adds a single scroll listener to ObservableScrollView. onScrollChanged passes each position
 * change to the listener after the superclass has handled it, and setBlockScroll writes the
 * inherited blockScroll flag.
 */
package com.dortavan.custom;

import android.content.Context;
import android.util.AttributeSet;

/* Custom ScrollView that allows to "monitor" scroll state
 */

public class NotifyingScrollView extends ObservableScrollView {

    private ScrollChangedListener scrollListener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        // Only one listener is kept; setting another replaces it, and null turns notification off.
        if (scrollListener != null)
            scrollListener.onScrollChanged(this, left, top, oldLeft, oldTop);
    }

    /**
     * Sets whether or not the receiver can be used for scrolling
     */
    public void setBlockScroll(boolean block) {
        blockScroll = block;
    }

    public void setOnScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        scrollListener = scrollChangedListener;
    }

}
