/*
 * Shows the boot layout, then on each resume starts the game boost shortcut screen in the current
 * task and finishes itself.
 */
package com.alretra.superboost.home.gameboost.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alretra.dortanix.R;

public class GameBoostShortcutBootActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameboost_shortcut_boot);
    }

    @Override
    public void onResume() {
        super.onResume();
        startActivity(new Intent(this, GameBoostShortcutActivity.class));
        finish();
    }
}
