package com.alretra.dortanix.widget;

import android.content.Context;
import android.util.AttributeSet;

import overscroll.OverScrollListener;

/**
 * The search page's OverScrollLayout (its content pulled past the top or the bottom edge, damped,
 * springing back), telling which edge it was pulled past: the top when the content had moved down.
 * Only vertical pulls are taken, so the left and right edges are never reported.
 */
public class OverScrollLayout extends com.android.launcher3.appsearch.OverScrollLayout {

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OverScrollEdgeListener listener) {
        setOnOverScrollListener(new OverScrollListener() {
            @Override
            public void onOverScrollStart() {
            }

            @Override
            public void onOverScrollEnd() {
            }

            @Override
            public void onOverScrollTriggered() {
                if (getChildCount() > 0 && getChildAt(0).getTranslationY() > 0) {
                    listener.onTopOverScroll();
                } else {
                    listener.onBottomOverScroll();
                }
            }

            @Override
            public void onOverScrollCancel() {
            }
        });
    }
}
