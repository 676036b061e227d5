// Stand-in for SwipeBackHelper's SwipeBackPage (com.jude:swipebackhelper, not served): the swipe-back
// settings of one activity. The setters chain and only store the values.
package com.jude.swipbackhelper;

/**
 * Setters only store their values and return this; unlike the library, none of them changes any
 * swipe-back gesture.
 */
public class SwipeBackPage {
    private boolean swipeBackEnable;
    private int swipeEdge;
    private float swipeSensitivity;
    private boolean swipeRelateEnable;
    private int swipeRelateOffset;
    private boolean disallowInterceptTouchEvent;

    SwipeBackPage() {
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        this.swipeEdge = swipeEdge;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.swipeSensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        this.swipeRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        this.swipeRelateOffset = offset;
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        this.disallowInterceptTouchEvent = disallow;
        return this;
    }
}
