/*
 * Answers a click on the dashboard's JunkClean tile by calling HomeFragment's onCleanClick.
 */
package com.alretra.superboost.listener;

import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.superboost.view.AnimationLinearLayout;

/** Click on the dashboard's JunkClean tile. */
public class JunkCleanClickListener implements AnimationLinearLayout.OnAnimationClickListener {
    private final HomeFragment fragment;

    public JunkCleanClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.onCleanClick();
    }
}
