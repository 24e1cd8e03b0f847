/*
 * Waits six seconds on the analysis layout, then picks the next cooling screen. It compares the
 * current minute, formatted as yyyyMMddHHmm, with the last cool time stored by AppConfig. A recent
 * cool opens CoolingActivity with a "no heat problem" message, and an older one opens
 * HeatingAppsActivity. Back asks for confirmation first, and onDestroy drops the pending
 * navigation.
 */
package com.alretra.superboost.home.phonecool.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AnalysisActivity extends BaseActivity {

    boolean  coolDone;
    String fromNotification = "No";
    private final Handler handler = new Handler();

    /**
     * The dialog width is a percentage of the screen width taken from
     * R.integer.dialog_default_width. Tapping cancel closes only the dialog, while confirm also
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        // The multiplication happens before the integer division, so the percentage is not
        // truncated to zero. For example, 1080 px * 85 / 100 gives 918 px.
        int width = getResources().getDisplayMetrics().widthPixels * getResources().getInteger(R.integer.dialog_default_width) / 100;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(layoutParams);
        // Together with FLAG_DIM_BEHIND and a dimAmount of 0.5, this transparent window background
        // lets the layout's own shape show over a half-dimmed screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_on_exit);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(R.string.boost_msg);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_cool);
        setupToolbar();
        selectTab(-1);
        coolDone = AppConfig.isCooled();

        // If the activity is destroyed first, onDestroy removes this callback, so navigateNext
        // never runs on a dead activity.
        handler.postDelayed(this::navigateNext,6000);
    }

    /**
     * Passing null removes every pending callback and message on this handler, including the
     * delayed navigateNext.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateNext() {
        Intent intent;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        String formattedDate = df.format(new Date());
        String lastCoolDate = AppConfig.getLastCoolTime(); // get last cool time

        // Both values are yyyyMMddHHmm strings, subtracted as the minutes between them; a saved
        // value that is neither a stamp nor digits throws NumberFormatException.
        long diff = AppConfig.stampMinutes(formattedDate) - AppConfig.stampMinutes(lastCoolDate); // calculate difference
        long minutesDifference = (diff);
        // For example, a cool stamp of 202401011200 read at 202401011203 gives a diff of 3, which
        // opens HeatingAppsActivity. A diff of 2 or less, including a negative one, opens
        // CoolingActivity instead.
        if (minutesDifference > 2) {// cooled a while ago: show heating apps

            intent = new Intent(AnalysisActivity.this, HeatingAppsActivity.class);
            intent.putExtra("From Notification", fromNotification);
            startActivity(intent);
        } else {// else navigate to cooling activity
            intent = new Intent(AnalysisActivity.this, CoolingActivity.class);
            intent.putExtra("From Notification", fromNotification);
            // The message reports the raw minute difference, so a cool made in the same minute
            // reads "0minutes ago".
            long timeLeft = minutesDifference;
            String strMinutes = "No CPU Heat Problem"+"\nRecent CPU cooled: " + timeLeft +
                    "minutes ago";
            intent.putExtra("appCount", strMinutes);

            startActivity(intent);
        }
        finish();
    }
}
