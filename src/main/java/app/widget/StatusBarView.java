/*
 * Builds a status bar row of signal bars, carrier text, charging icon, wifi, data and alarm icons,
 * and a battery gauge. Every size and text size is a percentage of the width given to the
 * constructor. loadNetworkName fetches the carrier name asynchronously, and its success callback
 * runs updateStatus, which re-reads the signal strengths and fills in the carrier text, network
 * type and battery level. setCharging stores its flag and repeats that load without battery data.
 * The wifi, data and alarm setters toggle their icons directly, and the collected subscriptions
 * are disposed when the view detaches.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.status.BatteryInfo;
import app.status.SignalInfo;
import app.util.SubscriptionBag;
import com.example.controlcenter.R;
import com.example.controlcenter.util.AccessUtils;
import com.example.controlcenter.util.ControlCenterUtils;
import pressfeedback.PressFeedbackLayout;

public class StatusBarView extends PressFeedbackLayout {
    private final SignalView primarySignal;
    private final SignalView secondarySignal;
    private final TextView carrierText;
    private final ImageView alarmIcon;
    private final ImageView chargingIcon;
    private final ImageView wifiIcon;
    private final ImageView dataIcon;
    private final TextView batteryText;
    private final BatteryView batteryView;

    private final SubscriptionBag subscriptions = new SubscriptionBag();

    private boolean networkNameVisible;
    private boolean charging;

    public StatusBarView(Context context) {
       // The width defaults to the column width from ControlCenterUtils, and every child size
       // below is derived from it.
       this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public StatusBarView(Context context, int width) {
        this(context, width, Color.parseColor("#99000000"));
    }
    public StatusBarView(Context context, int width, int rippleColor) {
        super(context, width, rippleColor);
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT for both dimensions.
        this.addView(container, -1, -1);

        primarySignal = new SignalView(context);
        // Signal bars are 4.4% by 2.8% of the width. For example, a width of 1000 gives 44 by 28
        // px, with a left margin of 1000 / 80 = 12 px after integer division.
        LinearLayout.LayoutParams signalParams = new LinearLayout.LayoutParams(
                (int) (width * 4.4f / 100), (int) (width * 2.8f / 100)
        );
        signalParams.setMargins(width / 80 , 0, 0, 0);
        container.addView(primarySignal, signalParams);

        secondarySignal = new SignalView(context);
        // The second signal view starts hidden, and updateStatus shows it only when the second
        // strength is not -1.
        secondarySignal.setVisibility(View.GONE);
        LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(
                (int) (width * 4.4f / 100), (int) (width * 2.8f / 100)
        );
        secondaryParams.setMargins(width / 90, 0, 0, 0);
        container.addView(secondarySignal, secondaryParams);

        carrierText = new TextView(context);

        carrierText.setTextColor(Color.WHITE);
        // The size is in raw pixels at 3.3% of the width, so the text scales with the column
        // rather than with the user's font scale; a width of 1000 gives 33 px.
        carrierText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100f);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.d);
        carrierText.setTypeface(typeface);

        RelativeLayout.LayoutParams carrierParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        carrierParams.setMargins(width / 90, 0, 0, 0);
        container.addView(carrierText, carrierParams);

        chargingIcon = new ImageView(context);
        chargingIcon.setImageResource(R.drawable.a0);
        // Stays hidden until updateStatus runs with the charging flag set.
        chargingIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams chargingIconParams = new LinearLayout.LayoutParams(
                (int) (width * 4.1f / 100), (int) (width * 4.1f / 100)
        );
        chargingIconParams.setMargins(width / 90, 0, 0, 0);
        container.addView(chargingIcon, chargingIconParams);

        // This zero-width view has weight 1, so it takes all leftover space and pushes the wifi,
        // data, alarm and battery views to the right end.
        View video = new View(context);
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1f
        );
        container.addView(video, videoParams);

        wifiIcon = new ImageView(context);
        wifiIcon.setImageResource(R.drawable.t);
        LinearLayout.LayoutParams wifiIconParams = new LinearLayout.LayoutParams(
                (int) (width * 6.6f / 100), -2
        );
        container.addView(wifiIcon, wifiIconParams);

        dataIcon = new ImageView(context);
        dataIcon.setImageResource(R.drawable.A);
        LinearLayout.LayoutParams dataIconParams = new LinearLayout.LayoutParams(
                (int) (width * 6.6f / 100), -2
        );
        container.addView(dataIcon, dataIconParams);

        alarmIcon = new ImageView(context);
        alarmIcon.setImageResource(R.drawable.P);
        LinearLayout.LayoutParams alarmIconParams = new LinearLayout.LayoutParams(
                (int) (width * 6.0f / 100), (int) (width * 3.5f / 100)
        );
        container.addView(alarmIcon, alarmIconParams);

        batteryText = new TextView(context);

        batteryText.setTextColor(Color.WHITE);
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100f);
        batteryText.setTypeface(ResourcesCompat.getFont(context, R.font.d));

        RelativeLayout.LayoutParams batteryTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        batteryTextParams.setMargins(0, 0, width / 90, 0);
        container.addView(batteryText, batteryTextParams);

        batteryView = new BatteryView(context);
        LinearLayout.LayoutParams batteryViewParams = new LinearLayout.LayoutParams(
            (int) (width * 6.6f / 100), (int) (width * 3.2f / 100)
        );

        batteryViewParams.setMargins(0, 0, width / 80, 0);
        container.addView(batteryView, batteryViewParams);
    }
    @Override
    public void press() {

    }

    /**
     * Runs on each carrier-name result. It first shows or hides the plain carrier name, then
     * updates both signal views, and, when not charging and networkNameVisible is true, rewrites
     * the text with the network type appended. For example, carrier "X" with type name "LTE" gives
     * "X LTE", and an empty carrier name gives just "LTE".
     */
    private void updateStatus(boolean networkNameVisible, BatteryInfo batteryInfo, String carrierName) {
        if (carrierName != null && !carrierName.isEmpty()) {
            carrierText.setVisibility(View.VISIBLE);
            carrierText.setText(carrierName);
        } else {
            carrierText.setVisibility(View.GONE);
        }

        SignalInfo[] signalInfos = AccessUtils.getSignalInfos(getContext());
        // Index 1 is read unconditionally, so getSignalInfos must return at least two entries.
        SignalInfo signalInfo1 = signalInfos[1];
        // a strength of -1 marks a missing second signal
        if (signalInfo1.getStrength() == -1) {
            secondarySignal.setVisibility(View.GONE);
        } else {
            secondarySignal.setVisibility(View.VISIBLE);
            secondarySignal.setSignalStrength(signalInfo1.getStrength());
        }
        primarySignal.setSignalStrength(signalInfos[0].getStrength());

        // While charging, the charging icon replaces the network type suffix, and the carrier text
        // keeps the value set above.
        if (charging) {
            chargingIcon.setVisibility(View.VISIBLE);
        } else {
            chargingIcon.setVisibility(View.GONE);
            if (networkNameVisible) {
                String subscriber = AccessUtils.getNetworkTypeName(signalInfos[0].getNetworkType());
                // A null type name leaves the carrier text exactly as the first block set it,
                // hidden if there was no name.
                if (subscriber != null) {
                    carrierText.setVisibility(View.VISIBLE);
                    if (carrierName != null && !carrierName.isEmpty()) {
                        carrierText.setText(carrierName + " " + subscriber);
                    } else {
                        carrierText.setText(subscriber);
                    }
                }
            }
        }
        // setCharging passes null here, so in that path the battery text and gauge keep their
        // previous values.
        if (batteryInfo != null) {
            // Shows the percentage followed by a percent sign, so 85 becomes "85%".
            batteryText.setText(batteryInfo.getPercentage() + "%");
            batteryView.setBatteryPercentage(batteryInfo.getPercentage());
        }
    }
    private static void logError(Throwable error) {
        // Writes a fixed message; the passed throwable is not included in the log.
        Log.e("TAG","cannot get name network");
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the subscriptions that loadNetworkName added, once the view leaves the window.
        subscriptions.dispose();
    }

    public void setBatterySaveMode(boolean enable) {
        BatteryView batteryView = this.batteryView;
        if (batteryView != null) {
            batteryView.setSaveMode(enable);
        }
    }

    public void setWifiVisible(boolean visible) {
        wifiIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDataVisible(boolean visible) {
        if (visible) {
            dataIcon.setVisibility(View.VISIBLE);
        } else {
            dataIcon.setVisibility(View.GONE);
        }
    }

    public void setAlarmVisible(boolean visible) {
        alarmIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public void loadNetworkName(boolean networkNameVisible, BatteryInfo batteryInfo) {
        // The flag is stored so setCharging can reuse it. Each call adds another subscription to
        // the bag. On success, the carrier name is cast to String and passed to updateStatus along
        // with the flag and batteryInfo captured here; on failure, the error goes to logError.
        this.networkNameVisible = networkNameVisible;
        subscriptions.add(AccessUtils.getCarrierName(getContext()).f(
                carrierName -> updateStatus(networkNameVisible, batteryInfo, (String) carrierName),
                error -> logError((Throwable) error)));
    }
    /**
     * Changes only the battery gauge; the charging icon next to the carrier text follows
     * setCharging instead.
     */
    public void setBatteryCharging(boolean charging) {
        BatteryView batteryView = this.batteryView;
        if (batteryView != null) {
            batteryView.setCharging(charging);
        }
    }
    public void setCharging(boolean isCharging) {
        // Reloads with null battery info, so only the carrier, signal and charging parts refresh.
        // It uses the last networkNameVisible value passed to loadNetworkName, which is false if
        // that was never called.
        charging = isCharging;
        loadNetworkName(networkNameVisible, null);
    }
}
