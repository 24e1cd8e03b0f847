package panel;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.control.TorchController;
import app.control.ValueCallback;
import app.controlcenter.model.ControlItem;
import app.musiccontrol.MusicControlView;
import app.listener.ProgressChangeListener2;
import app.volume.BrightnessIconDrawable;
import app.volume.BrightnessToggle;
import app.volume.PulseProgressView;
import app.volume.SliderView;
import app.volume.VolumeIconDrawable;
import app.volume.VolumePanel;
import com.example.controlcenter.util.AccessUtils;
import com.example.controlcenter.util.ControlCenterPrefs;
import com.example.controlcenter.util.ControlCenterUtils;
import pressfeedback.PressFeedbackLayout;
import tiles.ConnectClickCallback;
import tiles.TileListener;
import ui.tile2.ItemTile;
import ui.tile2.LockTile;
import ui.tile2.ScreenTimeoutTile;
import ui.tile2.ToggleTile;

/**
 * The control-center panel that MainViewController puts in its overlay window: a dimmed
 * background and a pager whose first page holds the connectivity block (airplane, mobile data,
 * Wi-Fi, Bluetooth), the media player, the rotation lock, the torch, the screen timeout, the
 * brightness and volume sliders and the user's tiles (saved order); the second page shows the
 * detail of a slider or the timeout choices, the third the rest of the connectivity switches.
 * A tap on a tile runs its onPressStarted; a long press asks its isPressable(this).
 */
public class BrightnessHost extends RelativeLayout {

    /** Called with 1 when the panel has closed, so the controller can put its helper view back. */
    public interface PanelActionListener {
        void onAction(int action);
    }

    /** The slot that would hold an ad inside the panel; hidden before another screen opens. */
    public final AdSlot adController;
    /** Asks for the write-settings access the timeout, brightness and lock tiles need. */
    public final PermissionHelper permissionHelper;

    private final View viewBg;
    private final ViewPager viewPager;
    private final LinearLayout mainPage;
    private final FrameLayout detailPage;
    private final LinearLayout morePage;
    private final GridLayout tileGrid, connectBlock;
    final ToggleTile airplaneTile, dataTile, wifiTile, bluetoothTile, torchTile, syncTile, hotspotTile, locationTile;
    final LockTile lockTile;
    final ScreenTimeoutTile timeoutTile;
    final MusicControlView musicView;
    final SliderView brightnessBar, volumeBar;
    private final TextView batteryText;
    private final int tileSize;
    /** Every tile of the panel: each starts hidden (PressFeedbackLayout) and comes in as the panel opens. */
    private final List<PressFeedbackLayout> tiles = new ArrayList<>();

    private TileListener tileListener;
    private ConnectClickCallback connectCallback;
    private TorchController torchController;
    private PanelActionListener panelActionListener;
    private AudioManager audioManager;
    private MediaController mediaController;
    /** A finger is on a slider: its drag sets the level, and the main page does not scroll. */
    private boolean sliding;
    /** The write-settings screen was already asked for during the current touch of a slider. */
    private boolean permissionAsked;
    private boolean closing, triggerEnabled = true, airplaneOn, wifiOn, bluetoothOn, hotspotOn, torchOn, syncOn, locationOn;

    public BrightnessHost(Context context) {
        super(context);
        adController = new AdSlot(new FrameLayout(context));
        permissionHelper = new PermissionHelper();
        tileSize = ControlCenterUtils.getMinScreenSize(context) / 5;
        int gap = tileSize / 8;

        viewBg = new View(context);
        viewBg.setBackgroundColor(Color.parseColor("#99000000"));
        addView(viewBg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewBg.setOnClickListener(v -> close());

        mainPage = new LinearLayout(context);
        mainPage.setOrientation(LinearLayout.VERTICAL);
        mainPage.setGravity(Gravity.CENTER_HORIZONTAL);
        mainPage.setPadding(gap, gap * 4, gap, gap);
        batteryText = new TextView(context);
        batteryText.setTextColor(Color.WHITE);
        mainPage.addView(batteryText);

        GridLayout connect = connectBlock = new GridLayout(context);
        connect.setColumnCount(4);
        airplaneTile = addToggle(connect, "Airplane mode", () -> connectCallback.onAirplaneModeClick());
        dataTile = addToggle(connect, "Mobile data", () -> connectCallback.onMobileDataClick());
        wifiTile = addToggle(connect, "Wi-Fi", () -> connectCallback.onWifiClick());
        bluetoothTile = addToggle(connect, "Bluetooth", () -> connectCallback.onBluetoothClick());
        mainPage.addView(connect);

        musicView = new MusicControlView(context, tileSize * 4);
        mainPage.addView(musicView, new LinearLayout.LayoutParams(tileSize * 4, tileSize * 2));
        wire(musicView);

        GridLayout row = new GridLayout(context);
        row.setColumnCount(4);
        lockTile = new LockTile(context, tileSize);
        row.addView(lockTile, new ViewGroup.LayoutParams(tileSize, tileSize));
        wire(lockTile);
        torchTile = addToggle(row, "Flashlight", this::toggleTorch);
        timeoutTile = new ScreenTimeoutTile(context);
        row.addView(timeoutTile, new ViewGroup.LayoutParams(tileSize * 2, tileSize));
        wire(timeoutTile);
        mainPage.addView(row);

        LinearLayout sliders = new LinearLayout(context);
        int iconSize = ControlCenterUtils.getMinScreenSize(context);
        brightnessBar = addSlider(sliders, new BrightnessIconDrawable(context, iconSize) {
            @Override
            public void setProgress(int progress) {
                super.setProgress(progress);
                setColor(iconColor(progress));
            }
        });
        volumeBar = addSlider(sliders, new VolumeIconDrawable(context, iconSize) {
            @Override
            public void setProgress(int progress) {
                super.setProgress(progress);
                setColor(iconColor(progress));
            }
        });
        mainPage.addView(sliders);

        tileGrid = new GridLayout(context);
        tileGrid.setColumnCount(4);
        mainPage.addView(tileGrid);
        mainPage.addView(adController.container);

        detailPage = new FrameLayout(context);
        detailPage.setOnClickListener(v -> showPage(0));

        morePage = new LinearLayout(context);
        morePage.setOrientation(LinearLayout.VERTICAL);
        morePage.setGravity(Gravity.CENTER);
        GridLayout more = new GridLayout(context);
        more.setColumnCount(2);
        syncTile = addToggle(more, "Sync", () -> connectCallback.onSyncClick());
        hotspotTile = addToggle(more, "Hotspot", () -> connectCallback.onHotspotClick());
        locationTile = addToggle(more, "Location", () -> { });
        morePage.addView(more);

        viewPager = new ViewPager(context);
        // The main page scrolls where the screen is too short for it (320x470: the user's tiles lie below the sliders).
        ScrollView mainScroll = new ScrollView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return !sliding && super.onInterceptTouchEvent(event);
            }
        };
        mainScroll.setFillViewport(true);
        mainScroll.addView(mainPage);
        viewPager.setAdapter(new Pages(mainScroll, detailPage, morePage));
        // The pager lies over viewBg: a tap or a swipe up on a page's empty part closes the panel as viewBg's click does.
        mainPage.setOnClickListener(v -> close());
        morePage.setOnClickListener(v -> close());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reloadTiles();
    }

    private ToggleTile addToggle(ViewGroup parent, String label, Runnable action) {
        ToggleTile tile = new ToggleTile(getContext(), tileSize) {
            @Override
            public void onPressStarted() {
                super.onPressStarted();
                action.run();
            }

            /** A long press on a switch of the connectivity block opens the rest of them. */
            @Override
            public boolean isPressable(BrightnessHost host) {
                if (parent != connectBlock) return false;
                connectCallback.onMoreClick();
                return true;
            }
        };
        tile.setContentDescription(label);
        parent.addView(tile, new ViewGroup.LayoutParams(tileSize, tileSize));
        wire(tile);
        return tile;
    }

    /**
     * A slider (0..100) with its icon at the foot: a drag sets the brightness or the volume, by the icon's type; a long
     * press opens its detail (isPressable) and leaves the level as it was.
     */
    private SliderView addSlider(LinearLayout parent, PulseProgressView icon) {
        SliderView slider = new SliderView(getContext(), false, Color.parseColor("#e0ffffff"), tileSize, Color.parseColor("#80868686"));
        slider.attachBaseView(icon, tileSize, iconColor(slider.getProgress()));
        slider.setOnProgressChange(new ProgressChangeListener2() {
            @Override
            public void onProgressChanged(View view, int progress) {
                if (icon instanceof BrightnessIconDrawable) {
                    if (AccessUtils.canWriteSettings(getContext())) {
                        setBrightness(progress);
                    } else if (!permissionAsked) {
                        permissionAsked = true;
                        permissionHelper.request();
                    }
                } else {
                    setVolume(progress);
                }
            }
            @Override public void onPress() { sliding = true; permissionAsked = false; }
            @Override public void onRelease() { sliding = false; }
            @Override public void onLongClick(View view) { slider.performLongClick(); }
        });
        // Without write-settings access a touch asks for it: the panel closes first, so Android's screen is seen.
        slider.setOnGoneListener(this::close);
        parent.addView(slider, new LinearLayout.LayoutParams(tileSize, tileSize * 2));
        wire(slider);
        return slider;
    }

    /**
     * The colour of a slider's icon at a level: white on the empty bar, dark once the white fill reaches the icon's
     * middle (attachBaseView puts it a fifth of a column up and half a column high, on a bar two columns high: 22.5%).
     */
    private static int iconColor(int progress) {
        return progress >= 23 ? Color.DKGRAY : Color.WHITE;
    }

    /** Tap: the tile's action; long press: its own detail, when it has one. */
    private void wire(PressFeedbackLayout tile) {
        tiles.add(tile);
        tile.setOnClickListener(v -> {
            tile.press();
            tile.onPressStarted();
            tile.onPressEnded();
        });
        tile.setOnLongClickListener(v -> tile.isPressable(this));
    }

    public void setListeners(TileListener tileListener, ConnectClickCallback connectCallback, ValueCallback mediaCallback, TorchController torchController) {
        this.tileListener = tileListener;
        this.connectCallback = connectCallback;
        this.torchController = torchController;
        musicView.setMusicControlResult(mediaCallback);
    }

    public void setSystemServices(BluetoothAdapter bluetoothAdapter, WifiManager wifiManager, AudioManager audioManager) {
        this.audioManager = audioManager;
        updateBluetoothState(bluetoothAdapter);
        updateWifiState(wifiManager);
    }

    public void setPanelActionListener(PanelActionListener listener) {
        this.panelActionListener = listener;
    }

    public void setTriggerEnabled(boolean enabled) {
        triggerEnabled = enabled;
    }

    public View getViewBg() {
        return viewBg;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The user's tiles, in the saved order; a tap closes the panel and opens the tile's target. */
    public void reloadTiles() {
        for (int i = 0; i < tileGrid.getChildCount(); i++) tiles.remove(tileGrid.getChildAt(i));
        tileGrid.removeAllViews();
        for (ControlItem item : ControlCenterPrefs.loadRecentApps(getContext())) {
            ItemTile tile = new ItemTile(getContext(), tileSize) {
                @Override
                public void onPressStarted() {
                    super.onPressStarted();
                    if (tileListener != null) tileListener.onItemClick(item);
                }
            };
            tile.setItemControl(item);
            tileGrid.addView(tile, new ViewGroup.LayoutParams(tileSize, tileSize));
            wire(tile);
        }
    }

    public void updateAllStates() {
        Context context = getContext();
        updateAirplaneMode(AccessUtils.isAirplaneModeOn(context));
        updateSyncState();
        lockTile.setLocked(Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0, false);
        timeoutTile.updateTimeout();
        setBrightnessChange(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
        if (audioManager != null) updateVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // On the charger, as MediaControlService's power connected / disconnected receiver sets it.
        updateChargingState(battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
    }

    public void reloadTexts(Context context) {
        timeoutTile.updateLabel(context);
        musicView.refreshDefaultSubtitle(context);
    }

    // ---- opening and closing ----

    /** Follows the finger: fully open at a quarter of the screen height. */
    public void dragTo(float offset) {
        float fraction = Math.min(1f, offset / Math.max(1f, ControlCenterUtils.getScreenHeight(getContext()) / 4f));
        viewBg.setAlpha(fraction);
        viewPager.setAlpha(fraction);
        viewPager.setTranslationY((fraction - 1f) * tileSize);
        for (PressFeedbackLayout tile : tiles) tile.onDrag(offset);
    }

    public void animateOpen() {
        closing = false;
        updateAllStates();
        viewBg.animate().alpha(1f).setDuration(250).start();
        viewPager.animate().alpha(1f).translationY(0f).setDuration(250).start();
        for (PressFeedbackLayout tile : tiles) tile.release();
    }

    public void prepareClose() {
        viewPager.animate().alpha(0f).translationY(-tileSize).setDuration(250).start();
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
        if (!closing) {
            viewPager.setCurrentItem(0, false);
            // The next opening starts at the top of the main page (its battery line and first row), not where it was scrolled.
            ((View) mainPage.getParent()).scrollTo(0, 0);
            if (panelActionListener != null) panelActionListener.onAction(1);
        }
    }

    public void preparePanel() {
        viewPager.setCurrentItem(0, false);
    }

    public void close() {
        if (tileListener != null && !closing) tileListener.onClose();
    }

    public void showPage(int page) {
        viewPager.setCurrentItem(page, true);
    }

    public void onOrientationChanged(boolean animated) {
        requestLayout();
    }

    /** The blurred wallpaper behind the controls. */
    public void setBackground(Bitmap wallpaper) {
        setBackground(new BitmapDrawable(getResources(), wallpaper));
        viewBg.setBackgroundColor(Color.parseColor("#4D000000"));
    }

    public void useDefaultBackground() {
        setBackground((android.graphics.drawable.Drawable) null);
        viewBg.setBackgroundColor(Color.parseColor("#99000000"));
    }

    // ---- details on the second page ----

    public void showTimeoutOptions() {
        LinearLayout list = detailList();
        int[] seconds = {15, 30, 60, 120, 300, 600, 1800};
        for (int s : seconds) {
            TextView option = detailRow(list, s < 60 ? s + "s" : (s / 60) + "m");
            option.setOnClickListener(v -> {
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, s * 1000);
                timeoutTile.updateTimeout();
                showPage(0);
            });
        }
        showPage(1);
    }

    public void showBrightnessDetail() {
        showSliderDetail(true);
    }

    public void showVolumeDetail() {
        showSliderDetail(false);
    }

    /** Brightness: the big slider with the auto-brightness button; volume: one slider a stream. */
    private void showSliderDetail(boolean brightness) {
        detailPage.removeAllViews();
        RelativeLayout holder = new RelativeLayout(getContext());
        detailPage.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (brightness) {
            boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            new BrightnessToggle(this, holder, land, brightnessBar.getProgress(), new ProgressChangeListener2() {
                @Override public void onProgressChanged(View view, int progress) { brightnessBar.setProgress(progress); }
                @Override public void onPress() { }
                @Override public void onRelease() { setBrightness(brightnessBar.getProgress()); }
                @Override public void onLongClick(View view) { }
            });
        } else {
            new VolumePanel(holder, mediaController);
        }
        showPage(1);
    }

    private LinearLayout detailList() {
        detailPage.removeAllViews();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        detailPage.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    private TextView detailRow(LinearLayout list, String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.WHITE);
        row.setTextSize(20);
        row.setPadding(tileSize / 4, tileSize / 8, tileSize / 4, tileSize / 8);
        list.addView(row);
        return row;
    }

    // ---- system state in ----

    public void updateWifiState(WifiManager wifiManager) {
        boolean on = wifiManager != null && wifiManager.isWifiEnabled();
        if (on != wifiOn) wifiTile.setState(wifiOn = on);
    }

    public void updateBluetoothState(BluetoothAdapter adapter) {
        boolean on = adapter != null && adapter.isEnabled();
        if (on != bluetoothOn) bluetoothTile.setState(bluetoothOn = on);
    }

    public void updateAirplaneMode(boolean on) {
        if (on != airplaneOn) airplaneTile.setState(airplaneOn = on);
    }

    public void updateHotspotState(boolean on) {
        if (on != hotspotOn) hotspotTile.setState(hotspotOn = on);
    }

    public void updateSyncState() {
        boolean on = ContentResolver.getMasterSyncAutomatically();
        if (on != syncOn) syncTile.setState(syncOn = on);
    }

    public void updateLocationState(boolean on) {
        if (on != locationOn) locationTile.setState(locationOn = on);
    }

    /** The torch was switched (TorchController's callback). */
    public void updateTorchState(boolean on) {
        if (on != torchOn) torchTile.setState(torchOn = on);
    }

    /** Battery saver leaves the torch tile unusable. */
    public void updatePowerSaveMode(boolean on) {
        torchTile.setEnabled(!on);
    }

    public void setBatterySaveMode(boolean on) {
        batteryText.setAlpha(on ? 0.5f : 1f);
    }

    public void updateChargingState(boolean charging) {
        int level = ControlCenterUtils.getBatteryStatus(getContext()).getLevel();
        batteryText.setText(level + "%" + (charging ? " ⚡" : ""));
    }

    /** Screen brightness 0..255 shown as 0..100. */
    public void setBrightnessChange(int brightness) {
        brightnessBar.setProgress(brightness * 100 / 255);
    }

    public void updateVolume(int volume) {
        if (audioManager == null) return;
        int max = Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(volume * 100 / max);
    }

    public void updateAudioOutput(boolean bluetoothOn, boolean headsetOn) {
        volumeBar.setContentDescription(bluetoothOn ? "Bluetooth" : headsetOn ? "Headphones" : "Speaker");
    }

    private void setBrightness(int percent) {
        if (!AccessUtils.canWriteSettings(getContext())) {
            permissionHelper.request();
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, percent * 255 / 100);
    }

    private void setVolume(int percent) {
        if (audioManager == null) return;
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percent * max / 100, 0);
    }

    // ---- media and torch ----

    public void updateMetadata(MediaMetadata metadata, MediaController controller) {
        mediaController = controller;
        musicView.updateMetadata(metadata);
    }

    public void updateMediaSource(Context context, String packageName) {
        musicView.setContentDescription(packageName);
    }

    public void updatePlaybackState(PlaybackState state, int volume) {
        musicView.updatePlaybackState(state);
        updateVolume(volume);
    }

    public void resetMediaInfo() {
        mediaController = null;
        musicView.resetDisplay();
    }

    public void toggleMediaPlayback() {
        if (mediaController == null || mediaController.getPlaybackState() == null) return;
        if (mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
            mediaController.getTransportControls().pause();
        } else {
            mediaController.getTransportControls().play();
        }
    }

    public void toggleTorch() {
        if (torchController == null) return;
        if (torchController.isTorchOn()) {
            torchController.turnOff();
        } else {
            torchController.turnOn();
        }
    }

    /** The ad slot of the panel (no ad is loaded into it here). */
    public static final class AdSlot {
        final FrameLayout container;

        AdSlot(FrameLayout container) {
            this.container = container;
        }

        public void hide() {
            container.setVisibility(View.GONE);
        }
    }

    /** Opens the system screen that grants write-settings access to this app, and closes the panel. */
    public final class PermissionHelper {
        public void request() {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adController.hide();
            getContext().startActivity(intent);
        }
    }

    private static final class Pages extends PagerAdapter {
        private final List<View> pages = new ArrayList<>();

        Pages(View... views) {
            for (View v : views) pages.add(v);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
