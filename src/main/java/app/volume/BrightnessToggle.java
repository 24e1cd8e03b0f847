/*
 * Builds a brightness panel inside a given RelativeLayout: a slider thumb centred in the
 * container, an icon view next to it and a titled button that switches the system's
 * automatic-brightness mode. The constructor sizes every piece from the smaller screen dimension.
 * In landscape it places the icon above the slider and the button below it; in portrait it places
 * them before and after the slider. Slider changes go straight to the supplied listener, so this
 * class handles only button clicks. A click either opens the system page for granting
 * settings-write access, or toggles SCREEN_BRIGHTNESS_MODE and then reads the mode back to colour
 * the button.
 */
package app.volume;

import panel.BrightnessHost;
import app.listener.ProgressChangeListener2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.tile.TitledItemView;

public class BrightnessToggle implements View.OnClickListener {

    private final BrightnessHost host;
    private final RelativeLayout container;
    private final SliderThumb thumb;
    private final TitledItemView button;


    public BrightnessToggle(BrightnessHost host, RelativeLayout container, boolean isLand, int brightnessValue, ProgressChangeListener2 listener) {
        this.host = host;
        this.container = container;

        // Base size for all of the layout maths: the smaller screen dimension, halved when the
        // boolean resource R.bool.a is true.
        int minScreen = (container.getContext().getResources().getBoolean(R.bool.a)) ? ((ControlCenterUtils.getMinScreenSize(container.getContext())) / 2) : ControlCenterUtils.getMinScreenSize(container.getContext());

        BrightnessIconDrawable eyeDrawable = new BrightnessIconDrawable(container.getContext());

        eyeDrawable.setColor(Color.parseColor("#ffffff"));

        thumb = new SliderThumb(container.getContext());
        thumb.setId(R.id.p);
        thumb.setAlpha(1);
        thumb.setOnProgressChange(listener);
        // The radius scales with the base size, so a base of 1080 gives 1080 * 9.24 / 180 = 55.44.
        thumb.setRa((minScreen * 9.24f) / 180f);
        // The same icon view is handed to the thumb here and is also placed in the layout next to
        // the slider below.
        thumb.setBaseViewStatusOut(eyeDrawable);
        thumb.setProgress(brightnessValue);

        button = new TitledItemView(container.getContext());
        button.setIconAndTitle(R.drawable.cc_auto_brightness_features2, R.string.cc_auto_brightness);
        // The initial active state reflects the current system mode. It is refreshed only in
        // onClick after a toggle.
        button.setActive(isAutoBrightness(), container.getContext().getColor(R.color.r));
        button.setOnClickListener(this);

        LinearLayout thumbAdjuster = new LinearLayout(container.getContext());
        LinearLayout thumbFrame = new LinearLayout(container.getContext());


        if (isLand) {
            // Landscape: the slider width is 35% of the base size and the height keeps an 18:47
            // ratio, so a base of 1080 gives 378 x 987.
            int sliderWidth = (minScreen * 35) / 100;
            RelativeLayout.LayoutParams sliderParam = new RelativeLayout.LayoutParams(sliderWidth, (sliderWidth * 47) / 18);
            sliderParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(thumb, sliderParam);

            thumbAdjuster.setOrientation(LinearLayout.HORIZONTAL);
            thumbAdjuster.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams adjusterParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The icon row fills the space above the slider and centres its content.
            adjusterParam.addRule(RelativeLayout.ABOVE, thumb.getId());
            container.addView(thumbAdjuster, adjusterParam);
            thumbAdjuster.addView(eyeDrawable, sliderWidth, sliderWidth);


            thumbFrame.setOrientation(LinearLayout.HORIZONTAL);
            thumbFrame.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams frameParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The button row fills the space below the slider. The button is given a width of 28%
            // of the base size.
            frameParam.addRule(RelativeLayout.BELOW, thumb.getId());
            container.addView(thumbFrame, frameParam);
            thumbFrame.addView(button, (minScreen * 28) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Portrait: the slider height is 80% of the base size and the width keeps the same
            // 18:47 ratio. A base of 1080 gives 864 high and 864 * 18 / 47 = 330 wide after
            // integer division.
            int sliderHeight = (minScreen * 8) / 10;
            int sliderWidth = (sliderHeight * 18) / 47;

            RelativeLayout.LayoutParams sliderParam = new RelativeLayout.LayoutParams(sliderWidth, sliderHeight);
            sliderParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(thumb, sliderParam);

            thumbAdjuster.setOrientation(LinearLayout.HORIZONTAL);
            thumbAdjuster.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams adjusterParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adjusterParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The icon column fills the space before the slider.
            adjusterParam.addRule(RelativeLayout.START_OF, thumb.getId());
            container.addView(thumbAdjuster, adjusterParam);
            thumbAdjuster.addView(eyeDrawable, sliderWidth, sliderWidth);


            thumbFrame.setOrientation(LinearLayout.VERTICAL);
            thumbFrame.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams frameParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The button column fills the space after the slider.
            frameParam.addRule(RelativeLayout.END_OF, thumb.getId());
            container.addView(thumbFrame, frameParam);
            // Below, this value is passed to addView as the button's width argument, not its
            // height.
            int buttonHeight = (minScreen * 28) / 100;

            // Two weight-1 spacers above the button and one below split the free space two parts
            // above to one part below. This pushes the button below the column's centre.
            View topIndentSpace = new View(container.getContext());
            LinearLayout.LayoutParams topIndentSpaceParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            topIndentSpaceParam.weight = 1;
            thumbFrame.addView(topIndentSpace, topIndentSpaceParam);


            View topCenterSpace = new View(container.getContext());
            LinearLayout.LayoutParams topCenterSpaceParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            topCenterSpaceParam.weight = 1;
            thumbFrame.addView(topCenterSpace, topCenterSpaceParam);


            thumbFrame.addView(button, buttonHeight, ViewGroup.LayoutParams.WRAP_CONTENT);


            View bottomCenterSpace = new View(container.getContext());
            LinearLayout.LayoutParams bottomCenterSpaceParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            bottomCenterSpaceParam.weight = 1;
            thumbFrame.addView(bottomCenterSpace, bottomCenterSpaceParam);


        }


    }


    /**
     * Reads the system mode. If the setting is missing, it counts as not automatic.
     */
    private boolean isAutoBrightness() {
        try {
            int isAutomatic = Settings.System.getInt(container.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            return isAutomatic == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return false;
    }


    /**
     * Opens the system screen where the user can let this package change system settings. NEW_TASK
     * is needed because the context is the container's and may not be an Activity.
     */
    private void requestWriteSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A missing setting is treated as manual, so the first toggle then switches to automatic.
     */
    private int readBrightnessMode(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        }
    }

    private void toggleBrightnessMode(Context context) {
        int currentMode = readBrightnessMode(context);
        // Any stored value other than manual, including automatic, becomes manual.
        int newMode = (currentMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

        // This write needs the write-settings permission, which onClick checks before calling
        // here.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, newMode);
    }


    public SliderThumb getThumb() {
        return thumb;
    }

    @Override
    public void onClick(View view) {
        Context context = container.getContext();
        // Without write access, the click only opens the permission screen. The mode and the
        // button stay unchanged until a later click after access has been granted.
        if (!Settings.System.canWrite(context)) {
            requestWriteSettings(context);
        } else {
            toggleBrightnessMode(context);
            // The mode is read back from the system instead of reusing the computed value, so the
            // button shows what was actually stored.
            button.setActive(isAutoBrightness(), context.getColor(R.color.r));
        }
    }


}
