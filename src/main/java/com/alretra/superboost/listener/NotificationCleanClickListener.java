/*
 * Answers a click on the dashboard's NotificationClean tile by calling HomeFragment's
 * openCoolerOrNotice.
 */
package com.alretra.superboost.listener;

import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.superboost.view.AnimationLinearLayout;

/** Click on the dashboard's NotificationClean tile. */
public class NotificationCleanClickListener implements AnimationLinearLayout.OnAnimationClickListener {
    private final HomeFragment fragment;

    public NotificationCleanClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.openCoolerOrNotice();
    }
}
