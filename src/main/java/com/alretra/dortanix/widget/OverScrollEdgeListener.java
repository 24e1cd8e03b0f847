package com.alretra.dortanix.widget;

/** Told when the content of an OverScrollLayout is pulled past one of its edges and let go. */
public interface OverScrollEdgeListener {
    void onTopOverScroll();

    void onRightOverScroll();

    void onLeftOverScroll();

    void onBottomOverScroll();
}
