/*
 * Settings row that shows the current screen-off timeout in a small rounded badge, with a text
 * label to its right. Sizes and fonts are fractions of the column width. A press either asks for
 * settings access and closes the host, or asks the host to show timeout options. updateTimeout
 * reads the system value and rounds it to a preset label.
 */
package ui.tile2;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.example.controlcenter.R;
import com.example.controlcenter.util.AccessUtils;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.drawable.BackgroundFactory;
import panel.BrightnessHost;
import pressfeedback.PressFeedbackLayout;

public class ScreenTimeoutTile extends PressFeedbackLayout {
    private final TextView labelText;
    private final TextView timeoutText;

    public ScreenTimeoutTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public ScreenTimeoutTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public ScreenTimeoutTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        setBackground(BackgroundFactory.create(context, 100));
        int columnWidthDip = columnWidth;
        // For a 500 px column, the badge is 64 px square and the margin is 16 px.
        int iconSize = (int) ((((float) columnWidthDip) * 12.8f) / 100.0f);
        int margin = (int) ((((float) columnWidthDip) * 3.2f) / 100.0f);
        this.timeoutText = new TextView(context);
        this.timeoutText.setId(R.id.timeout_text);
        this.timeoutText.setGravity(Gravity.CENTER);
        this.timeoutText.setSingleLine();
        this.timeoutText.setTextColor(context.getColor(R.color.tile_text));
        this.timeoutText.setTypeface(ResourcesCompat.getFont(context, R.font.tile_font));
        this.timeoutText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) columnWidthDip) * 3.8f) / 100.0f);
        // The badge's corner radius is 22% of the column width.
        this.timeoutText.setBackground(ControlCenterUtils.createRoundedCornerDrawable(context.getColor(R.color.timeout_badge), (columnWidthDip * 22) / 100));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The badge keeps a full margin on the left and half a margin toward the label.
        params.setMargins(margin, 0, margin / 2, 0);
        addView(this.timeoutText, params);
        this.labelText = new TextView(context);
        this.labelText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.labelText.setTextColor(context.getColor(R.color.tile_text));
        this.labelText.setTypeface(ResourcesCompat.getFont(context, R.font.tile_font));
        this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) columnWidthDip) * 3.5f) / 100.0f);
        this.labelText.setText(R.string.screen_timeout);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
        // The label begins where the badge ends.
        params2.addRule(RelativeLayout.END_OF, this.timeoutText.getId());
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.setMargins(0, 0, margin, 0);
        addView(this.labelText, params2);
    }

    @Override
    public boolean isPressable(BrightnessHost host) {
        if (!AccessUtils.canWriteSettings(getContext())) {
            host.permissionHelper.request();
            host.close();
            return true;
        } else {
            host.showTimeoutOptions();
            return true;
        }
    }

    public void updateLabel(Context context) {
        TextView textView = this.labelText;
        if (textView != null) {
            // The text is read from the resources of the context passed in, not the one the tile
            // was built with.
            textView.setText(context.getResources().getString(R.string.screen_timeout));
        }
    }

    public void updateTimeout() {
        // Timeout in seconds, shown as the nearest preset label
        int timeout = Settings.System.getInt(getContext().getContentResolver(), "screen_off_timeout", 30000) / 1000;
        // Each bound sits between two presets: 45 s gives "1m", 600 s gives "10m", and anything of
        // 650 s or more gives "30m".
        String text = timeout < 20 ? "15s" : timeout < 40 ? "30s" : timeout < 70 ? "1m" : timeout < 150 ? "2m" : timeout < 350 ? "5m" : timeout < 650 ? "10m" : "30m";
        this.timeoutText.setText(text);
    }
}
