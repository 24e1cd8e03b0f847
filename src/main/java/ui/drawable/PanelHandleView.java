package ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.control.DualSwipeTouchListener;
import com.example.controlcenter.util.AccessUtils;

/**
 * The first-run overlay over the whole screen: tells where to swipe to open the control center
 * (the swipes on it open the panel as the edge handle does) and offers the missing permission.
 * Its button reports onRequestPermission while access is missing, onPanelReady once it is there.
 */
public class PanelHandleView extends LinearLayout {

    public interface Listener {
        void onPanelReady();

        void onRequestPermission();
    }

    private final TextView hint;
    private final Button button;
    private Listener listener;

    public PanelHandleView(Context context, DualSwipeTouchListener.DualSwipeListener gestureListener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#B3000000"));
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(18);
        hint.setGravity(Gravity.CENTER);
        addView(hint);
        button = new Button(context);
        addView(button);
        button.setOnClickListener(v -> {
            if (listener == null) return;
            if (AccessUtils.isAccessGranted(getContext())) {
                listener.onPanelReady();
            } else {
                listener.onRequestPermission();
            }
        });
        setOnTouchListener(new DualSwipeTouchListener(context, gestureListener));
    }

    /** Fills the texts for the current language and permission state. */
    public void bind(Context context) {
        hint.setText("Swipe from the edge handle to open Control Center");
        button.setText(AccessUtils.isAccessGranted(context) ? "Got it" : "Allow access");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
