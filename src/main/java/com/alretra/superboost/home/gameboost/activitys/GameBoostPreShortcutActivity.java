/*
 * Shows the boot layout, then on each resume relaunches the game boost shortcut screen as the root
 * of a fresh task and closes itself. Pressing the Up button also finishes it, and the event is
 * still passed to the superclass.
 */
package com.alretra.superboost.home.gameboost.activitys;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.alretra.dortanix.R;

public class GameBoostPreShortcutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameboost_shortcut_boot);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, GameBoostShortcutActivity.class);
        // The second call replaces the flags set by the first one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ComponentName componentName = intent.getComponent();
        // makeRestartActivityTask builds a new intent from only this component, with flags that
        // start it as the root of a new, cleared task.
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        startActivity(mainIntent);
        finish();
    }

}
