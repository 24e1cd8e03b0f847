/*
 * Shows the cooling help layout, then attaches the shared AdManager instance to this activity and
 * displays a banner ad on it.
 */
package com.alretra.superboost.home.phonecool.activitys;

import android.os.Bundle;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.ads.AdManager;

public class ActivityHelpCool extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_cool);
        AdManager adManager = AdManager.getInstance();
        adManager.attach(this);
        adManager.showBanner(this);
    }
}
