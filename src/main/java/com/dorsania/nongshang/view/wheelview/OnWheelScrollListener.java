package com.dorsania.nongshang.view.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts scrolling.
 * <p>The onScrollingFinished() method is called when the wheel stops scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when the wheel starts to scroll
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when the wheel stops to scroll
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
