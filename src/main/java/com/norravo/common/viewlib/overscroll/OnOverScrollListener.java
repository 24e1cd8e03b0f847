package com.norravo.common.viewlib.overscroll;

/**
 * Receives a callback for each edge at which an overscroll happens.
 */
public interface OnOverScrollListener {
    void onTopOverScroll();

    void onBottomOverScroll();

    void onLeftOverScroll();

    void onRightOverScroll();
}
