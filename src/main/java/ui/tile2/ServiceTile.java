/*
 * Tile with a service icon over a rounded background in the service colour. A press tries to
 * launch an activity through ActivityUtil, shows a toast if that throws, and then notifies a
 * GoneListener.
 */
package ui.tile2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ActivityUtil;
import com.example.controlcenter.util.ControlCenterUtils;

public class ServiceTile extends BaseTile {
    final ImageView serviceIcon;
    private GoneListener onGoneListener;

    public ServiceTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public ServiceTile(Context context, int columnWidth) {
        // Uses the two-argument base constructor, so the default background colour applies before
        // it is replaced below.
        super(context, columnWidth);
        // For example, a 400 px column gives 6 px of padding.
        int padding = (int) ((((float) columnWidth) * 1.5f) / 100.0f);
        this.serviceIcon = new ImageView(context);
        this.serviceIcon.setImageResource(R.drawable.ic_service);
        this.serviceIcon.setPadding(padding, padding, padding, padding);
        setBackground(ControlCenterUtils.createRoundedDrawable(context.getResources().getColor(R.color.service_tile_background, null), (columnWidth * 35) / 100));
        addView(this.serviceIcon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPressStarted() {
        try {
            ActivityUtil.launch(getContext());
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
        }
        // The listener is called whether the launch succeeded or not.
        if (this.onGoneListener != null) {
            this.onGoneListener.onGone();
        }
    }

    public void setOnGoneResult(GoneListener listener) {
        this.onGoneListener = listener;
    }

    public interface GoneListener {
        void onGone();
    }
}
