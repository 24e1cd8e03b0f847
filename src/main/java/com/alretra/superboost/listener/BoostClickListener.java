/*
 * Answers a click on the dashboard's Boost tile by handing it to HomeFragment.
 */
package com.alretra.superboost.listener;

import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.superboost.view.AnimationLinearLayout;

/** Click on the dashboard's Boost tile. */
public class BoostClickListener implements AnimationLinearLayout.OnAnimationClickListener {
    private final HomeFragment fragment;

    public BoostClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // openBoost runs only when checkUsageAccess returns true; otherwise this listener does
        // nothing more.
        if (fragment.checkUsageAccess()) fragment.openBoost();
    }
}
