/*
 * Shows a transparent full-window hint and picks its preview image from the init_param extra.
 * Values 1 and 2 show the app-usage preview, 3 shows the other preview, and any other value keeps
 * the layout's default image. It closes on a tap of the root view or after 4000 ms, whichever
 * comes first.
 */
package com.alretra.applockfingerprint;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alretra.dortanix.R;

public class GuildPermissionActivity extends AppCompatActivity {

    /**
     * Read once from init_param; 0 when the extra is missing.
     */
    int launchMode;

    private void onRootClicked(View view) {
        finish();
    }

    private void finishAfterDelay() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            launchMode = getIntent().getIntExtra("init_param", 0);
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_guild_permission);

        ImageView centerImage = null;
        if (launchMode == 1 || launchMode == 2) {
            centerImage = findViewById(R.id.center_image);
            centerImage.setImageResource(R.drawable.preview_appusage_guild);
        } else if (launchMode == 3) {
            centerImage = findViewById(R.id.center_image);
            centerImage.setImageResource(R.drawable.preview_over_xiaomi_guild);
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.rootView).setOnClickListener(view -> {
            onRootClicked(view);
        });

        new Handler().postDelayed(() -> {
            finishAfterDelay();
        }, 4000);
    }
}
