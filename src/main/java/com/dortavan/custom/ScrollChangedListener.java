package com.dortavan.custom;

/* Told by NotifyingScrollView after each scroll change
 */

public interface ScrollChangedListener {
    void onScrollChanged(NotifyingScrollView view, int left, int top, int oldLeft, int oldTop);
}
