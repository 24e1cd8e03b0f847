/*
 * Media control card built on PressFeedbackLayout: a bottom row of previous, play and next icons
 * with title and artist lines above it, all sized from the size argument. Touch listeners on the
 * icons record which one was pressed. When the layout then reports a press through onPressStarted,
 * that view's id is mapped to a command string sent to the ValueCallback given to
 * setMusicControlResult. updatePlaybackState swaps the play icon, and updateMetadata fills the
 * text, falling back to a localized not-playing subtitle.
 */
package app.musiccontrol;

import panel.BrightnessHost;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.control.ValueCallback;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;

import pressfeedback.PressFeedbackLayout;

public class MusicControlView extends PressFeedbackLayout {
    private final ImageView playButton;
    private final ImageView nextButton;
    private final ImageView prevButton;
    private final TextView titleView;
    private final TextView artistView;

    /**
     * Button touched by the current gesture; read by dispatchButtonClick and cleared by
     * isPressable and after each dispatch.
     */
    private View pressedView;
    private ValueCallback musicControlListener;

    private int playbackState;

    /**
     * True while the subtitle shows the not-playing text rather than an artist;
     * refreshDefaultSubtitle only rewrites the text in that case.
     */
    private boolean useDefaultSubtitle = true;
    private String defaultSubtitle = "";

    /**
     * Elapsed-realtime time of the last accepted press, used for the 1500 ms throttle in
     * onPressStarted.
     */
    private long lastClickTime = 0;

    public MusicControlView(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public MusicControlView(Context context, int size) {
        this(context, size, Color.parseColor("#99000000"));
    }

    public MusicControlView(Context context, int size, int backgroundColor) {
        super(context, size, backgroundColor);

        // Buttons take 14% of size and padding 4%; for size 400 that is 56 px and 16 px.
        int buttonSize = size * 14 / 100;
        int buttonPadding = size * 4 / 100;

        LinearLayout menuLinear = new LinearLayout(context);
        menuLinear.setId(View.generateViewId());
        menuLinear.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize);
        // Bottom margin of size/25, e.g. 16 px for size 400.
        menuParams.setMargins(0, 0, 0, size / 25);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(menuLinear, menuParams);

        prevButton = createButton(context, R.drawable.L, buttonPadding);
        // Ids 11, 110 and 12 are the values dispatchButtonClick switches on; changing one requires
        // changing the matching case.
        prevButton.setId(11);
        prevButton.setOnTouchListener(this::onTouch);
        // Width 0 with weight 1 and height MATCH_PARENT (-1) lets the three buttons share the row
        // equally.
        menuLinear.addView(prevButton, new LinearLayout.LayoutParams(0, -1, 1));

        playButton = createButton(context, R.drawable.K, buttonPadding);
        playButton.setId(110);
        playButton.setOnTouchListener(this::onPlayTouch);
        menuLinear.addView(playButton, new LinearLayout.LayoutParams(0, -1, 1));

        nextButton = createButton(context, R.drawable.E, buttonPadding);
        nextButton.setId(12);
        nextButton.setOnTouchListener(this::onNextTouch);
        menuLinear.addView(nextButton, new LinearLayout.LayoutParams(0, -1, 1));

        LinearLayout menuTextLinear = new LinearLayout(context);
        menuTextLinear.setId(View.generateViewId());
        menuTextLinear.setOrientation(LinearLayout.VERTICAL);
        menuTextLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        menuTextLinear.setPadding(buttonPadding, 0, buttonPadding, 0);

        RelativeLayout.LayoutParams menuTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placing the text block ABOVE the button row needs menuLinear's generated id, which is
        // set before this rule.
        menuTextParams.addRule(RelativeLayout.ABOVE, menuLinear.getId());
        menuTextParams.setMargins(0, 0, 0, buttonPadding);
        addView(menuTextLinear, menuTextParams);

        titleView = new TextView(context);
        titleView.setText("");
        // Title size is 3.78% of size in pixels, e.g. 15.12 px for size 400; the artist line uses
        // 3.5%, or 14 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 3.78f / 100f);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // The marquee only scrolls while the view is selected, which updateMetadata sets when text
        // arrives.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        Typeface face = ResourcesCompat.getFont(context, R.font.d);
        titleView.setTypeface(face);
        menuTextLinear.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        artistView = new TextView(context);
        artistView.setText(R.string.music_not_playing);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 3.5f / 100f);
        artistView.setTextColor(Color.WHITE);
        artistView.setSingleLine();
        artistView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistView.setTypeface(ResourcesCompat.getFont(context, R.font.d));

        menuTextLinear.addView(artistView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        imageView.setImageResource(R.drawable.R);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        int padding = buttonSize / 4;
        imageView.setPadding(padding, padding, padding, padding);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Stored so updateMetadata can show it when the metadata has no artist.
        defaultSubtitle = context.getString(R.string.music_not_playing);
    }

    /**
     * Returning false leaves the event unconsumed, so normal touch handling continues after the
     * view is recorded.
     */
    private boolean onTouch(View view, MotionEvent event) {
        pressedView = view;
        return false;
    }

    private ImageView createButton(Context context, int resId, int padding) {
        ImageView imageView = new ImageView(context);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(resId);
        imageView.setColorFilter(Color.WHITE);
        return imageView;
    }

    private boolean onPlayTouch(View view, MotionEvent event) {
        pressedView = view;
        return false;
    }

    private boolean onNextTouch(View view, MotionEvent event) {
        pressedView = view;
        return false;
    }

    public void updatePlaybackState(PlaybackState state) {
        if (state == null) {
            return;
        }

        // The icon changes only when the state differs from the last one seen. The field starts at
        // 0 (STATE_NONE), so a first STATE_NONE update keeps the initial icon. STATE_PLAYING shows
        // J, and any other state shows K.
        int s = state.getState();
        if (playbackState != s) {
            if (s == PlaybackState.STATE_PLAYING) {
                playButton.setImageResource(R.drawable.J);
            } else {
                playButton.setImageResource(R.drawable.K);
            }
            playbackState = s;
        }
    }

    @Override
    public void onPressStarted() {
        long currentTime = SystemClock.elapsedRealtime();
        // Presses within 1500 ms of the last accepted one are dropped entirely, with no feedback
        // and no command; e.g. presses at 10000 and 11000 ms send only the first.
        if (currentTime - lastClickTime < 1500) {
            return;
        }
        lastClickTime = currentTime;
        super.onPressStarted();
        dispatchButtonClick();
        // Cleared so a later press that touches no button sends nothing.
        pressedView = null;
    }

    @Override
    public boolean isPressable(BrightnessHost brightnessHost) {
        // Clears the recorded button, so a press dispatched before another icon touch sends no
        // command.
        pressedView = null;
        return true;
    }

    public void setMusicControlResult(ValueCallback musicControlListener) {
        this.musicControlListener = musicControlListener;
    }

    public void dispatchButtonClick() {
        // The listener is used without a null check, so setMusicControlResult must be called
        // before a button press is dispatched.
        if (pressedView != null) {
            switch (pressedView.getId()) {
                case 11:
                    musicControlListener.onText("data_pre");
                    break;
                case 12:
                    musicControlListener.onText("data_nex");
                    break;
                case 110:
                    musicControlListener.onText("data_play");
                    break;
            }
        }
    }

    public void refreshDefaultSubtitle(Context context) {
        // Reloads the not-playing text from resources, but only while no artist is shown.
        if (useDefaultSubtitle && artistView != null) {
            defaultSubtitle = context.getResources().getString(R.string.music_not_playing);
            artistView.setText(defaultSubtitle);
        }
    }

    public void resetDisplay() {
        useDefaultSubtitle = true;
        // Returns both lines to the not-playing state; the play icon and stored playback state are
        // left unchanged.
        artistView.setText(R.string.music_not_playing);
        titleView.setText("");
    }

    public void updateMetadata(MediaMetadata mediaMetadata) {
        // Null metadata leaves the current text as it is.
        if (mediaMetadata == null) {
            return;
        }

        String title = mediaMetadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = mediaMetadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

        // A missing title blanks the line; a missing artist switches back to the stored default
        // subtitle.
        if (title != null) {
            titleView.setText(title);
            titleView.setSelected(true);
        } else {
            titleView.setText("");
        }

        if (artist != null) {
            useDefaultSubtitle = false;
            artistView.setText(artist);
            artistView.setSelected(true);
        } else {
            useDefaultSubtitle = true;
            artistView.setText(defaultSubtitle);
        }
    }
}
