/*
 * ItemTile variant with a centred white text label over a cross-fading background. A press calls
 * the parent behaviour, tells the resume-ad manager to skip its next ad, launches the recorder and
 * then notifies the TileListener.
 */
package ui.tile2;

import ads3.AdManagerProvider;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import com.example.controlcenter.util.RecorderAppLauncherKt;
import ui.drawable.BackgroundFactory;
import listener.TileListener;

public class TextTile extends ItemTile {
    public final Handler handler = new Handler();
    public final TextView label;
    private TileListener controlResult;

    public TextTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public TextTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public TextTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        int radius = (columnWidth * 35) / 100;
        Drawable[] drawables = {BackgroundFactory.create(context, 100), ControlCenterUtils.createRoundedDrawable(Color.parseColor("#c3ffffff"), (float) radius)};
        // The TransitionDrawable is not kept in a field, so nothing in this class switches it to
        // the light layer.
        setBackground(new TransitionDrawable(drawables));
        this.label = new TextView(context);
        this.label.setTypeface(ResourcesCompat.getFont(context, R.font.tile_font));
        this.label.setGravity(Gravity.CENTER);
        this.label.setTextColor(Color.WHITE);
        // Text size follows the 35% corner radius: a 500 px column gives a radius of 175 and text
        // of about 31.8 px.
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) radius) * 4.0f) / 22.0f);
        // The label margin comes from the smaller screen dimension rather than the column, so 1080
        // px gives 47 px on every side.
        int margin = (int) ((((float) ControlCenterUtils.getMinScreenSize(context)) * 4.4f) / 100.0f);
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        addView(this.label, params);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(this.label, alpha);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.setRepeatMode(2);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        new AnimatorSet().play(alphaAnimator);
    }

    @Override
    public void onPressStarted() {
        super.onPressStarted();
        // The skip is requested before the launch, since the launch may take the app into the
        // background.
        AdManagerProvider.getInstance().getResumeAdsManager().skipNextResumeAd();
        RecorderAppLauncherKt.launchRecorder(getContext());
        if (this.controlResult != null) {
            // The listener runs only after the recorder launch call returns.
            this.controlResult.onResult();
        }
    }

    public void setControlResult(TileListener controlResult) {
        this.controlResult = controlResult;
    }
}
