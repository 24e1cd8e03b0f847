package zentenix.service;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.lock.prefs.LockPrefs;
import com.example.controlcenter.util.ControlCenterUtils;

/**
 * The Dynamic Island: a black pill at the top centre of the screen, drawn by the accessibility
 * service ServiceControl over everything. Idle it shows the next calendar event of today; it
 * widens for what happens: a call, the charger, a notification (a tap opens it) and the media
 * playing (title, artist and play/previous/next). Charging and notifications go back after a few
 * seconds, a call and media stay while they last. The user can move and size it (display_* extras).
 */
public class IslandController {

    static final long SHORT_SHOW_MS = 3000;

    private final ServiceControl service;
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    final LinearLayout pill;
    final ImageView icon;
    final TextView label;
    private final MediaView mediaView;
    private boolean shown, inCall, callExpanded, hasMedia;
    private String eventText = "";
    private PendingIntent tapAction;
    private final Runnable collapse = this::showState;

    public IslandController(ServiceControl service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        float d = service.getResources().getDisplayMetrics().density;
        pill = new LinearLayout(service);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * d);
        pill.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLACK);
        background.setCornerRadius(20 * d);
        pill.setBackground(background);
        icon = new ImageView(service);
        pill.addView(icon, new LinearLayout.LayoutParams((int) (24 * d), (int) (24 * d)));
        label = new TextView(service);
        label.setTextColor(Color.WHITE);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setPadding(pad, 0, 0, 0);
        pill.addView(label);
        mediaView = new MediaView(service, service.controlCallback);
        pill.addView(mediaView);
        pill.setOnClickListener(v -> onTap());

        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        resetDisplay();
        refreshEvents();
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void show() {
        if (shown) return;
        shown = true;
        showState();
        try {
            windowManager.addView(pill, params);
        } catch (Exception e) {
            shown = false;
        }
    }

    public void hide() {
        if (!shown) return;
        shown = false;
        try {
            windowManager.removeView(pill);
        } catch (Exception ignored) {
        }
    }

    public void setScreenOn(boolean on) {
        pill.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    // ---- what the island shows ----

    /** The lasting state: a call, else the media, else today's next event (or a bare pill). */
    void showState() {
        handler.removeCallbacks(collapse);
        tapAction = null;
        mediaView.setVisibility(hasMedia && !inCall ? View.VISIBLE : View.GONE);
        if (inCall) {
            set(android.R.drawable.stat_sys_phone_call, callExpanded ? "Call in progress" : "Call");
        } else if (hasMedia) {
            set(0, mediaView.title());
        } else {
            set(0, eventText);
        }
    }

    private void set(int iconRes, CharSequence text) {
        icon.setImageResource(iconRes);
        icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        label.setText(text);
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Something brief: shown, then back to the lasting state. */
    private void flash(int iconRes, CharSequence text, PendingIntent tap) {
        mediaView.setVisibility(View.GONE);
        set(iconRes, text);
        tapAction = tap;
        handler.removeCallbacks(collapse);
        handler.postDelayed(collapse, SHORT_SHOW_MS);
    }

    private void onTap() {
        if (tapAction != null) {
            try {
                tapAction.send();
            } catch (PendingIntent.CanceledException ignored) {
            }
            showState();
        } else if (inCall) {
            setCallExpanded(!callExpanded);
        }
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
        showState();
    }

    public void setCallExpanded(boolean expanded) {
        callExpanded = expanded;
        if (inCall) showState();
    }

    public void setCharging(boolean charging) {
        int level = ControlCenterUtils.getBatteryStatus(service).getLevel();
        flash(android.R.drawable.ic_lock_idle_charging, charging ? "Charging " + level + "%" : level + "%", null);
    }

    public void onNotificationPosted(String packageName, PendingIntent contentIntent) {
        PackageManager pm = service.getPackageManager();
        CharSequence name = packageName;
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        flash(android.R.drawable.ic_dialog_email, name, contentIntent);
    }

    public void updateMedia(MediaMetadata metadata, MediaController controller) {
        hasMedia = true;
        mediaView.bind(metadata);
        showState();
    }

    public void clearMedia() {
        hasMedia = false;
        showState();
    }

    /** Today's next event from the calendar, when it may be read. */
    public void refreshEvents() {
        eventText = "";
        if (LockPrefs.hasCalendarPermission(service)) {
            long now = System.currentTimeMillis();
            Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(uri, now);
            ContentUris.appendId(uri, now + 24 * 3600 * 1000L);
            try (Cursor c = service.getContentResolver().query(uri.build(), new String[]{CalendarContract.Instances.TITLE},
                    null, null, CalendarContract.Instances.BEGIN + " ASC")) {
                if (c != null && c.moveToFirst()) eventText = c.getString(0);
            } catch (Exception ignored) {
            }
        }
        if (!hasMedia && !inCall) showState();
    }

    // ---- place and size (px; -1, or 99999 for the vertical offset, leaves a value as it is) ----

    public void resetDisplay() {
        float d = service.getResources().getDisplayMetrics().density;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = (int) (36 * d);
        params.x = 0;
        params.y = (int) (8 * d);
        pill.setMinimumWidth((int) (120 * d));
        relayout();
    }

    public void setDisplayWidth(int width) {
        if (width < 0) return;
        pill.setMinimumWidth(width);
        relayout();
    }

    public void setDisplayHeight(int height) {
        if (height < 0) return;
        params.height = height;
        relayout();
    }

    public void setDisplayVertical(int y) {
        if (y == 99999) return;
        params.y = y;
        relayout();
    }

    public void setDisplayHorizontal(int x) {
        if (x < 0) return;
        params.x = x;
        relayout();
    }

    private void relayout() {
        if (!shown) return;
        try {
            windowManager.updateViewLayout(pill, params);
        } catch (Exception ignored) {
        }
    }

    /** The media part of the island: the title and the play/previous/next buttons. */
    public static class MediaView extends LinearLayout {
        private final ImageView play;
        private String title = "";
        private String artist = "";

        MediaView(Context context, zentenix.media.MediaActionListener actions) {
            super(context);
            float d = context.getResources().getDisplayMetrics().density;
            ImageView previous = button(context, android.R.drawable.ic_media_previous, d);
            play = button(context, android.R.drawable.ic_media_play, d);
            ImageView next = button(context, android.R.drawable.ic_media_next, d);
            previous.setOnClickListener(v -> actions.onAction("data_pre"));
            play.setOnClickListener(v -> actions.onAction("data_play"));
            next.setOnClickListener(v -> actions.onAction("data_nex"));
            setVisibility(GONE);
        }

        private ImageView button(Context context, int res, float d) {
            ImageView b = new ImageView(context);
            b.setImageResource(res);
            addView(b, new LayoutParams((int) (28 * d), (int) (28 * d)));
            return b;
        }

        void bind(MediaMetadata metadata) {
            String t = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String a = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            title = t == null ? "" : t;
            artist = a == null ? "" : a;
        }

        String title() {
            return artist.isEmpty() ? title : title + " · " + artist;
        }

        /** The play button follows the state; the output (Bluetooth, headset) is its description. */
        public void updatePlayback(PlaybackState state, boolean bluetoothA2dpOn, boolean wiredHeadsetOn) {
            boolean playing = state.getState() == PlaybackState.STATE_PLAYING;
            play.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            setContentDescription(bluetoothA2dpOn ? "Bluetooth" : wiredHeadsetOn ? "Headphones" : "Speaker");
        }
    }
}
