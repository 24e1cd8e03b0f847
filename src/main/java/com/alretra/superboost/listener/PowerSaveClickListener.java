/*
 * Answers a click on the dashboard's PowerSave tile by calling HomeFragment's openBattery.
 */
package com.alretra.superboost.listener;

import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.superboost.view.AnimationLinearLayout;

/** Click on the dashboard's PowerSave tile. */
public class PowerSaveClickListener implements AnimationLinearLayout.OnAnimationClickListener {
    private final HomeFragment fragment;

    public PowerSaveClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.openBattery();
    }
}
