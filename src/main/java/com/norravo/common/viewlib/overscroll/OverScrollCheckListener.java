package com.norravo.common.viewlib.overscroll;

/**
 * Lets an overscroll handler ask which directions the content can still scroll, plus its scroll
 * direction as an int.
 */
public interface OverScrollCheckListener {
    boolean canScrollUp();

    boolean canScrollDown();

    boolean canScrollLeft();

    boolean canScrollRight();

    int getContentViewScrollDirection();
}
