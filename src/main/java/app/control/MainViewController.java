/*
 * Manages several system overlay windows through WindowManager: an edge handle that takes touch
 * gestures, a full-screen control center view (BrightnessHost), and a setup panel. Gestures on the
 * handle reach the DualSwipeListener, which opens, drags, closes or moves things depending on
 * handlePosition and swipeEnabled. Tile taps store a code in pendingAction, and hideControlCenter
 * runs it once the close animation has removed the window. A broadcast receiver and a brightness
 * content observer push Wi-Fi, Bluetooth, airplane, hotspot and brightness changes into the view.
 * loadWallpaper ends by sending message 1 to the handler built in loadWallpaperAsync, and
 * onWallpaperLoaded applies the bitmap kept in blurredWallpaper.
 */
package app.control;

import ui.drawable.PanelHandleView;

import ui.drawable.RoundedEdgeBar;

import tiles.ConnectClickCallback;

import tiles.TileListener;

import panel.BrightnessHost;

import app.controlcenter.model.ControlItem;

import mediacontrol.NotificationActivity;

import permissions.PermissionRouter;

import ads3.AdManagerProvider;

import app.ads.LocaleExtensionsKt;

import com.example.controlcenter.util.AccessUtils;
import com.example.controlcenter.util.ContextUtils;
import com.example.controlcenter.util.WallpaperUtils;
import com.example.controlcenter.util.ControlCenterPrefs;
import com.example.controlcenter.util.ControlCenterUtils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.swiperefreshlayout.Zsp.qpvObfbYJASCgr;

import com.example.controlcenter.R;

import java.util.Locale;

public class MainViewController {

    /**
     * Tag used for every Log.d call in this class.
     */
    private final String logTag = "MainViewController";
    public final Context context;
    /**
     * Created by initControlCenter during the constructor; the methods below use it mostly without
     * null checks.
     */
    public BrightnessHost controlCenterView;
    public final WindowManager windowManager;
    /**
     * Edge handle window; its DualSwipeTouchListener turns touches into gestureListener callbacks.
     */
    public final RoundedEdgeBar edgeHandleView;
    /**
     * Setup panel window, added and removed by the panel methods below and driven by
     * PanelCallback.
     */
    final PanelHandleView panelView;

    /**
     * Registered in the constructor and unregistered in destroy.
     */
    private final ContentObserver brightnessObserver;
    public final DualSwipeTouchListener.DualSwipeListener gestureListener;

    /**
     * One LayoutParams per overlay window. overlayParams is the translucent, non-touchable one,
     * and updateOrientation resizes it.
     */
    private final WindowManager.LayoutParams handleParams, panelParams, controlCenterParams, overlayParams;

    public BluetoothAdapter bluetoothAdapter;
    public WifiManager wifiManager;
    private AudioManager audioManager;

    /**
     * handleAttached and controlPanelAttached record whether the handle and the control center are
     * currently added to the WindowManager, so that add and remove are not repeated.
     * hasPendingUpdate is set and cleared only by markPendingUpdate and clearPendingUpdate.
     */
    private boolean handleAttached, controlPanelAttached, hasPendingUpdate;

    /**
     * handlePosition (1 to 4) picks the handle's gravity and shape in updateLayoutParams.
     * brightnessRatio holds the side handle's y as a percentage (0 to 100) of its vertical travel.
     */
    public int handlePosition, brightnessRatio;
    /**
     * Code run by runPendingAction after the control center closes. 0 means nothing to run, and
     * hideControlCenter resets it to 0 after every close.
     */
    public int pendingAction;
    /**
     * Read only when pendingAction is -1000, to launch that app.
     */
    public String pendingPackage, pendingExtra;

    /**
     * True means move mode: swipes no longer open or close the panel, and vertical drags slide
     * side handles along the edge instead.
     */
    public boolean swipeEnabled;
    private String currentLocale = "";
    /**
     * Lets showControlCenter open before setup is complete. It is set true by any downward swipe
     * and stays set.
     */
    private Boolean forceShow = false;

    /**
     * Turns system broadcasts into view updates. It is registered in the constructor after
     * initSystemServices, so the adapters it passes are already looked up.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intend) {
            String action = intend.getAction();

            if (action == null) return;

            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    controlCenterView.updateWifiState(wifiManager);
                }
                case BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    controlCenterView.updateBluetoothState(bluetoothAdapter);
                }
                case Intent.ACTION_AIRPLANE_MODE_CHANGED -> {
                    controlCenterView.updateAirplaneMode(AccessUtils.isAirplaneModeOn(context));
                }
                case "android.net.wifi.WIFI_AP_STATE_CHANGED" -> {
                    // Hotspot states are reported as 10..14; 3 after % 10 means enabled
                    int state = intend.getIntExtra("wifi_state", 0) % 10;
                    boolean enabled = (state == 3);
                    controlCenterView.updateHotspotState(enabled);
                }
                case Intent.ACTION_CONFIGURATION_CHANGED -> {
                    // On any configuration change, starts NotificationActivity.serviceClass with
                    // data_id_notification set to 104.
                    Intent newIntent = new Intent(MainViewController.this.context, NotificationActivity.serviceClass);
                    newIntent.putExtra("data_id_notification", 104);
                    MainViewController.this.context.startService(newIntent);
                }
            }
        }
    };

    /**
     * Order matters here: the view is built first, the window params next, and updateLayoutParams
     * needs both edgeHandleView and windowManager. The services are looked up before the receiver
     * is registered and before they are handed to the view.
     */
    public MainViewController(Context ctx, ValueCallback onCameraStateChanged, TorchController torchController) {
        context = ctx;

        // new Handler() binds to the constructing thread's looper, so onChange runs on that
        // thread.
        brightnessObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                // Reads the raw system brightness, 0 if it is unset, and forwards it unchanged.
                int brightness = Settings.System.getInt(
                        context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 0);

                controlCenterView.setBrightnessChange(brightness);
            }
        };

        // notifyForDescendants is false, so only this exact setting URI triggers the observer.
        context.getContentResolver().registerContentObserver(
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
            false,
            brightnessObserver
        );

        // Handle positions: 1 and 2 open by vertical drags, 3 and 4 by horizontal ones
        gestureListener = new DualSwipeTouchListener.DualSwipeListener() {

            private void setHandleShown() {
                setHandleVisible(true);
            }

            @Override
            public void onClick() {
                // Runs the configured click action, hides the handle, then shows it again 1000 ms
                // later on the main looper.
                handleAction(ControlCenterPrefs.getClickAction(context));
                setHandleVisible(false);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> setHandleShown(), 1000);
            }

            @Override
            public void onDoubleTap2() {
                handleAction(ControlCenterPrefs.getDoubleTapAction(context));
            }

            @Override
            public void onLongPress4() {
                handleAction(ControlCenterPrefs.getLongPressAction(context));
            }

            // With the handle at position 2 an upward swipe opens the panel; at position 1 it
            // closes the panel.
            @Override
            public void onSwipeUp() {
                if (swipeEnabled) return;

                if (handlePosition == 2) {
                    // The window is added first so that animateOpen runs on an attached view; the
                    // haptic or sound feedback is optional.
                    showControlCenter();

                    if (ControlCenterPrefs.isOpenFeedbackEnabled(context)) {
                        com.example.controlcenter.util.ActivityUtil.performOpenFeedback(context);
                    }

                    controlCenterView.animateOpen();
                    return;
                }

                if (handlePosition == 1) {
                    onCancel();
                }
            }

            @Override
            public void onSwipeDown() {
                // Set before the move-mode check, so even in move mode a downward swipe allows
                // opening before setup is complete.
                forceShow = true;
                if (swipeEnabled) return;

                if (handlePosition == 1) {
                    showControlCenter();

                    if (ControlCenterPrefs.isOpenFeedbackEnabled(context)) {
                        com.example.controlcenter.util.ActivityUtil.performOpenFeedback(context);
                    }

                    controlCenterView.animateOpen();
                    return;
                }

                if (handlePosition == 2) {
                    onCancel();
                }
            }

            // Mirrors the vertical case: position 4 opens on a right swipe and position 3 closes.
            @Override
            public void onSwipeRight() {
                if (swipeEnabled) return;

                if (handlePosition == 4) {
                    showControlCenter();

                    if (ControlCenterPrefs.isOpenFeedbackEnabled(context)) {
                        com.example.controlcenter.util.ActivityUtil.performOpenFeedback(context);
                    }

                    controlCenterView.animateOpen();
                    return;
                }

                if (handlePosition == 3) {
                    onCancel();
                }
            }

            // Position 3 opens on a left swipe and position 4 closes.
            @Override
            public void onSwipeLeft() {
                if (swipeEnabled) return;

                if (handlePosition == 3) {
                    showControlCenter();

                    if (ControlCenterPrefs.isOpenFeedbackEnabled(context)) {
                        com.example.controlcenter.util.ActivityUtil.performOpenFeedback(context);
                    }

                    controlCenterView.animateOpen();
                    return;
                }

                if (handlePosition == 4) {
                    onCancel();
                }
            }

            // Live drag for positions 3 and 4. showControlCenter returns at once after the first
            // call, and dragTo takes the absolute offset, so a drag in either direction pulls the
            // panel out.
            @Override
            public void onHorizontalOffset(float offset) {
                if (swipeEnabled) return;

                if (handlePosition == 3 || handlePosition == 4) {
                    showControlCenter();
                    controlCenterView.dragTo(Math.abs(offset));
                }
            }

            // Runs only in move mode and saves where a side handle was dropped as a percentage of
            // its travel.
            @Override
            public void onRelease() {
                if (!swipeEnabled) return;

                if (handlePosition == 3 || handlePosition == 4) {
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getRealSize(size);
                    // handleWidth is the handle's height for positions 3 and 4, so size.y -
                    // handleWidth is the y range. Example: a screen 2000 high, handleWidth 40 and
                    // y 980 give 980*100/1960 = 50, with integer division rounding down.
                    brightnessRatio = handleParams.y * 100 / (size.y - handleWidth);
                    ControlCenterPrefs.setHandleOffset(context, brightnessRatio);
                }
            }

            @Override
            public void onCancel() {
                // Closing is ignored in move mode.
                if (swipeEnabled) return;

                // Closes by fading the background over 300 ms; the end action removes the window
                // and runs any pending action, so tile actions start only after the panel is gone.
                controlCenterView.prepareClose();
                controlCenterView.setClosing(true);

                controlCenterView.getViewBg()
                    .animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .withEndAction(MainViewController.this::hideControlCenter)
                    .start();
            }

            // Side handles move in move mode, and positions 1 and 2 drag the panel open otherwise.
            @Override
            public void onVerticalOffset(float offset) {
                if (handlePosition != 2 && handlePosition != 1) {
                    // In move mode, side handles are dragged along the screen edge
                    if (!swipeEnabled) return;

                    Point size = new Point();
                    windowManager.getDefaultDisplay().getRealSize(size);
                    // Base y is brightnessRatio percent of the travel, plus the drag offset.
                    // Example: ratio 50 on a 1960 range gives 980; an offset of -1200 gives -220,
                    // which is clamped to 0. The base changes only when onRelease or
                    // updateLayoutParams reset brightnessRatio.
                    int estimated = (int) (brightnessRatio * (size.y - handleWidth) / 100 + offset);

                    if (estimated < 0) {
                        estimated = 0;

                    } else if (estimated > size.y - handleWidth) {
                        estimated = size.y - handleWidth;
                    }

                    handleParams.y = estimated;

                    try {
                        // updateViewLayout throws if the handle is not attached; that is ignored
                        // here.
                        windowManager.updateViewLayout(edgeHandleView, handleParams);
                    } catch (Exception exception) {
                    }

                } else {
                    // Positions 1 and 2 drag the panel in step with the finger.
                    if (swipeEnabled) return;

                    showControlCenter();
                    controlCenterView.dragTo(Math.abs(offset));
                }
            }

            @Override
            public void onTouchCancel() {

                // Outside move mode, a cancelled touch opens the control center fully instead of
                // leaving it half dragged.
                if (!swipeEnabled) {
                    openControlCenter();
                }
            }
        };

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getScreenSize is read as [width, height]. getHandleSize is read as [thickness, half
        // length, color].
        int[] controlCenterSize = ControlCenterPrefs.getScreenSize(context);
        int[] handleSize = ControlCenterPrefs.getHandleSize(context);

        // Seeds the values that updateLayoutParams compares against, so its first call resets the
        // appearance only if the prefs changed since.
        lastHandleHeight = handleSize[1];
        int handleColor = handleSize[2];
        handlePosition = ControlCenterPrefs.getHandlePosition(context);

        initControlCenter(onCameraStateChanged, torchController);

        // The handle gets a touch listener wrapped around gestureListener, while the panel is
        // given gestureListener directly.
        DualSwipeTouchListener touchListener = new DualSwipeTouchListener(context, gestureListener);

        edgeHandleView = new RoundedEdgeBar(context);
        edgeHandleView.setColor(handleColor);
        edgeHandleView.setOnTouchListener(touchListener);

        panelView = new PanelHandleView(context, gestureListener);

        handleParams = new WindowManager.LayoutParams();
        panelParams = new WindowManager.LayoutParams();
        controlCenterParams = new WindowManager.LayoutParams();
        overlayParams = new WindowManager.LayoutParams();

        // All four windows are application overlays, which need the draw-over-other-apps
        // permission.
        handleParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        controlCenterParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        panelParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        overlayParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        // The handle never takes focus, and NOT_TOUCH_MODAL lets touches outside its small bounds
        // reach the app below.
        handleParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        // Unlike the handle, the control center leaves out FLAG_NOT_FOCUSABLE, so it can receive
        // key input while shown.
        controlCenterParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;

        panelParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // NOT_TOUCHABLE passes every touch through this translucent full-size window.
        overlayParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        overlayParams.format = PixelFormat.TRANSLUCENT;
        overlayParams.x = 0;
        overlayParams.y = 0;
        overlayParams.width = controlCenterSize[0];
        overlayParams.height = controlCenterSize[1];
        overlayParams.gravity = Gravity.TOP | Gravity.START;

        handleParams.format = PixelFormat.TRANSLUCENT;
        handleParams.gravity = Gravity.TOP | Gravity.END;
        handleParams.width = handleSize[0];
        // Initial values only; updateLayoutParams at the end of the constructor replaces the
        // handle's gravity, width and height for its position.
        handleParams.height = handleSize[1] * 2;
        panelParams.width = controlCenterSize[0];
        panelParams.height = controlCenterSize[1];
        panelParams.gravity = Gravity.TOP | Gravity.START;
        panelParams.format = PixelFormat.TRANSLUCENT;

        int orientation = context.getResources().getConfiguration().orientation;

        // The stored size is put in the right order for the orientation. Example: stored 1080x2340
        // becomes 2340x1080 in landscape. An undefined orientation leaves the LayoutParams default
        // of MATCH_PARENT in both directions.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = controlCenterSize[0];
            int height = controlCenterSize[1];
            controlCenterParams.width = Math.max(width, height);
            controlCenterParams.height = Math.min(width, height);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = controlCenterSize[0];
            int height = controlCenterSize[1];
            controlCenterParams.width = Math.min(width, height);
            controlCenterParams.height = Math.max(width, height);

        } else {
            Log.d(logTag, "orientation Undefined");
        }

        controlCenterParams.gravity = Gravity.TOP | Gravity.START;
        controlCenterParams.format = PixelFormat.TRANSLUCENT;

        updateLayoutParams();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The hotspot broadcast has no public constant, so it is given as a string here and in the
        // receiver.
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);

        initSystemServices();
        context.registerReceiver(stateReceiver, intentFilter);
        controlCenterView.setSystemServices(bluetoothAdapter, wifiManager, audioManager);
        // Marks a pending update when auto-show is set, and passes the trigger state to the view.
        checkAutoShow();

        if (AccessUtils.canLoadWallpaper(context)) {
            loadWallpaperAsync();
        }

        // Immersive flags hide the status and navigation bars while each window is shown;
        // IMMERSIVE_STICKY lets edge swipes show them only briefly.
        controlCenterView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        panelView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    final void removePanelView() {

        // The panel is removed only after it has been shown once, setup is complete, or it was
        // dismissed. The attached check avoids removing a view that was never added.
        if (
            ControlCenterPrefs.isPanelShownOnce(context) ||
            ControlCenterPrefs.isSetupComplete(context) ||
            ControlCenterPrefs.isPanelDismissed(context)
        ) {

            if (panelView.isAttachedToWindow()) {
                try {
                    windowManager.removeView(panelView);

                } catch (Exception exception) {
                }
            }
        }
    }

    private void initSystemServices() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        // From S on the adapter comes from BluetoothManager; older versions use getDefaultAdapter.
        // Either may be null on a device without Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothAdapter = bluetoothManager.getAdapter();

        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // WifiManager is taken from the application context, as Android advises, to avoid holding
        // a shorter-lived context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Called by hideControlCenter after the window is removed. Example: a tile with id 2 stored
     * 20, which opens the timer. Codes not listed here, including 0 and the 1 to 5 set by the
     * connectivity callbacks, do nothing; those callbacks open their settings themselves.
     */
    private void runPendingAction() {

        // -1000 marks an app shortcut; other codes are tile ids times ten
        if (pendingAction == -1000) {
            com.example.controlcenter.util.ActivityUtil.launchApp(context, pendingPackage, pendingExtra);
            return;
        }

        if (pendingAction == 20) {
            com.example.controlcenter.util.ActivityUtil.openTimer(context);
            return;
        }

        if (pendingAction == 30) {
            com.example.controlcenter.util.ActivityUtil.openAlarm(context);
            return;
        }

        if (pendingAction == 40) {
            com.example.controlcenter.util.ActivityUtil.openSettings(context);
            return;
        }

        if (pendingAction == 70) {
            com.example.controlcenter.util.ActivityUtil.openCalculator(context);
            return;
        }

        if (pendingAction == 80) {
            com.example.controlcenter.util.ActivityUtil.openCamera(context);
            return;
        }

        if (pendingAction == 90) {
            com.example.controlcenter.util.ActivityUtil.openNotes(context);
            return;
        }

        if (pendingAction == 110) {
            com.example.controlcenter.util.ActivityUtil.openRecorder(context);
        }

    }

    /**
     * Runs only the first time the handle is shown, and attaches the panel 500 ms later. The
     * shown-once flag is written at once, even if posting fails, so later calls skip this.
     */
    private void scheduleDeferredShow() {

        if (ControlCenterPrefs.isPanelShownOnce(context)) {
            return;
        }

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> attachPanelNow(), 500);
        } catch (Exception in) {

        }

        ControlCenterPrefs.setPanelShownOnce(context, true);
    }

    private boolean localeChanged(Context context) {
        Locale savedLocale = LocaleExtensionsKt.getSavedLocale(context);
        // Compares against the string that applyLocale last recorded; String.valueOf makes a null
        // locale compare as "null".
        return !String.valueOf(savedLocale).equals(currentLocale);
    }

    /**
     * Runs only after the panel has been shown once and before setup is complete. It re-adds the
     * panel with its listener 500 ms after the control center opens, on the calling thread's
     * looper.
     */
    private void scheduleOverlayAttach() {
        if (ControlCenterPrefs.isSetupComplete(context)) {
            return;
        }

        if (!ControlCenterPrefs.isPanelShownOnce(context)) {
            return;
        }

        Handler handler = new Handler();
        handler.postDelayed(() -> attachPanelAndListen(), 500);
    }

    private void attachPanelNow() {
        // Adds the panel without binding it or setting a listener, unlike attachPanelAndListen.
        windowManager.addView(panelView, panelParams);
    }

    final void attachPanelView() {
        // Skipped once the panel is dismissed. Errors, such as the view being already attached,
        // are swallowed.
        if (ControlCenterPrefs.isPanelDismissed(context)) {
            return;
        }

        try {
            panelView.bind(context);
            windowManager.addView(panelView, panelParams);

        } catch (Exception exception) {
        }
    }

    private void attachPanelAndListen() {
        try {
            // The view is added before binding. If addView throws, no prefs are changed and no
            // listener is set.
            windowManager.addView(panelView, panelParams);
            panelView.bind(context);
            ControlCenterPrefs.setPanelAttached(context, true);
            ControlCenterPrefs.setPermissionRequested(context, false);
            panelView.setListener(new PanelCallback(this));

        } catch (Exception ignored) {
        }
    }

    private void initControlCenter(ValueCallback onCameraStateChanged, TorchController torchController) {
        // The saved locale is applied before BrightnessHost is built, so its texts use that
        // locale.
        applyLocale(context);
        controlCenterView = new BrightnessHost(context);

        controlCenterView.setListeners(new TileListener() {

            @Override
            public void onClose() {
                gestureListener.onCancel();
            }

            @Override
            public void onItemClick(ControlItem controlItem) {
                // App items keep their package and extra for launch; built-in tiles are coded as
                // id*10 for runPendingAction. Either way onCancel closes the panel, and the action
                // runs when it is gone.
                if (controlItem.packageName == null) {
                    pendingAction = (controlItem.id * 10);

                } else {
                    pendingPackage = controlItem.packageName;
                    pendingExtra = controlItem.extra;
                    pendingAction = -1000;
                }

                gestureListener.onCancel();
            }

        }, new ConnectClickCallback() {

            // Used only before Q, on a worker thread; from Q on, apps cannot toggle Wi-Fi this
            // way.
            private void toggleWifi() {
                wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
            }

            @Override
            public void onAirplaneModeClick() {
                // Code 1 matches no branch in runPendingAction, so the settings screen opened here
                // is the only action.
                pendingAction = 1;
                gestureListener.onCancel();

                com.example.controlcenter.util.ActivityUtil.openAirplaneModeSettings(context);
            }

            @Override
            public void onSyncClick() {
                // Opens the sync settings and also flips master auto-sync at once, then refreshes
                // the tile.
                try {
                    Intent intend = new Intent(Settings.ACTION_SYNC_SETTINGS);
                    intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intend);

                } catch (Exception exception) {
                    Log.d(logTag, "error: " + exception.getMessage());
                }

                boolean syncEnabled = ContentResolver.getMasterSyncAutomatically();
                ContentResolver.setMasterSyncAutomatically(!syncEnabled);
                controlCenterView.updateSyncState();
            }

            @Override
            public void onHotspotClick() {
                pendingAction = 4;
                gestureListener.onCancel();

                com.example.controlcenter.util.ActivityUtil.openHotspotSettings(context);
            }

            @Override
            public void onMobileDataClick() {
                pendingAction = 2;
                gestureListener.onCancel();

                com.example.controlcenter.util.ActivityUtil.openMobileDataSettings(context);
            }

            @Override
            public void onBluetoothClick() {

                // From S on, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN are needed; older versions
                // check qpvObfbYJASCgr.VQz together with BLUETOOTH.
                int requiredSDK = Build.VERSION.SDK_INT;
                boolean permissionGranted = (requiredSDK >= Build.VERSION_CODES.S)
                        ? AccessUtils.hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT) && AccessUtils.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                        : AccessUtils.hasPermission(context, qpvObfbYJASCgr.VQz) && AccessUtils.hasPermission(context, Manifest.permission.BLUETOOTH);

                if (permissionGranted) {
                    if (requiredSDK >= Build.VERSION_CODES.TIRAMISU) {
                        if (bluetoothAdapter == null) return;

                        // Apps may no longer toggle Bluetooth directly, so ask the system instead
                        pendingAction = 5;

                        if (bluetoothAdapter.isEnabled()) {
                            com.example.controlcenter.util.ActivityUtil.openBluetoothDisablePrompt(context);
                        } else {
                            com.example.controlcenter.util.ActivityUtil.openBluetoothEnablePrompt(context);
                        }

                        gestureListener.onCancel();

                    } else {
                        // Between S and TIRAMISU the adapter is toggled directly, and the tile is
                        // refreshed at once instead of closing the panel.
                        if (bluetoothAdapter == null) return;

                        if (bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.disable();

                        } else {
                            bluetoothAdapter.enable();
                        }

                        controlCenterView.updateBluetoothState(bluetoothAdapter);
                    }

                } else {
                    // Without the permissions, opens the permission activity in a fresh task and
                    // stores the request-pending flag in the control prefs before launching.
                    Intent permissionIntent = new Intent(context, PermissionRouter.Companion.getActivityClass());
                    permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    permissionIntent.putExtra("request_permission", PermissionRouter.Companion.getBluetoothPermissionRequest());

                    SharedPreferences prefs = ContextUtils.getControlPrefs(context);
                    prefs.edit().putBoolean(PermissionRouter.Companion.getRequestPendingKey(), true).apply();

                    controlCenterView.adController.hide();
                    context.startActivity(permissionIntent);
                    // Same order as PanelCallback.onRequestPermission: hide the ad, start the
                    // activity, then skipNextShow on the resume ads manager.
                    AdManagerProvider.getInstance().getResumeAdsManager().skipNextShow();
                }
            }

            @Override
            public void onMoreClick() {
                // Switches the view to its page 2.
                if (controlCenterView != null) {
                    controlCenterView.showPage(2);
                }
            }

            @Override
            public void onWifiClick() {

                // From Q on, the system Wi-Fi panel is opened and the control center closes; older
                // versions toggle on a background thread so the UI thread is not blocked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pendingAction = 3;
                    gestureListener.onCancel();

                    com.example.controlcenter.util.ActivityUtil.openWifiPanel(context);

                } else {
                    Thread thread = new Thread(() -> toggleWifi());
                    thread.start();
                }
            }

        }, onCameraStateChanged, torchController);

        try {
            // initSystemServices has not run yet, so these are still null here; the constructor
            // passes them again once they are looked up.
            controlCenterView.setSystemServices(bluetoothAdapter, wifiManager, audioManager);
        } catch (Exception ignored) {
        }

    }

    public void hideEdgeHandle() {

        // Clears the flag before removing, so a removeView that fails still counts as hidden.
        if (!handleAttached) {
            return;
        }

        handleAttached = false;

        try {
            windowManager.removeView(edgeHandleView);
            ControlCenterPrefs.setEdgeHandleShown(context, false);

        } catch (Exception exception) {
        }
    }

    /**
     * Runs the pending action even when the panel was not attached, then resets it so each action
     * runs only once. setClosing(false) undoes the flag that onCancel set.
     */
    public void hideControlCenter() {

        if (controlPanelAttached && controlCenterView != null) {
            controlPanelAttached = false;
            controlCenterView.setClosing(false);
            controlCenterView.setVisibility(View.GONE);

            try {
                windowManager.removeView(controlCenterView);

            } catch (Exception exception) {
            }
        }

        runPendingAction();
        pendingAction = 0;
    }

    public void cancelGesture() {
        // Public way into the same animated close used by gestures and tiles.
        gestureListener.onCancel();
    }

    /**
     * Sets both the JVM default locale and the context's resource configuration, then records it
     * so that localeChanged stays false until the saved locale changes.
     */
    public void applyLocale(Context context) {
        Locale locale = LocaleExtensionsKt.getSavedLocale(context);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        currentLocale = locale.toString();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setHandleVisible(boolean visible) {
        // Does nothing while the handle is not attached; onClick relies on this for its delayed
        // re-show.
        if (edgeHandleView != null && edgeHandleView.isAttachedToWindow()) {
            edgeHandleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public BrightnessHost getControlCenterView() {
        return controlCenterView;
    }

    public void openControlCenter() {
        // Drags to half the screen height first, so the open animation starts from a half-open
        // state.
        controlCenterView.dragTo(ControlCenterUtils.getScreenHeight(context) / 2.0F);

        showControlCenter();

        if (ControlCenterPrefs.isOpenFeedbackEnabled(context)) {
            com.example.controlcenter.util.ActivityUtil.performOpenFeedback(context);
        }

        controlCenterView.animateOpen();
    }

    public void refreshPanels() {
        // Reloads the tile set first, then refreshes every state on the new tiles.
        controlCenterView.reloadTiles();
        controlCenterView.updateAllStates();
    }

    public void checkAutoShow() {
        if (ControlCenterPrefs.isAutoShowEnabled(context)) {
            // Needs auto-show and at least one trigger enabled; the trigger state is passed to the
            // view in any case.
            if (ControlCenterPrefs.isPrimaryTriggerEnabled(context) || ControlCenterPrefs.isSecondaryTriggerEnabled(context)) {
                markPendingUpdate();
            }
        }

        if (controlCenterView != null) {
            controlCenterView.setTriggerEnabled(ControlCenterPrefs.isPrimaryTriggerEnabled(context) || ControlCenterPrefs.isSecondaryTriggerEnabled(context));
        }
    }

    public void markPendingUpdate() {
        // Ends with hasPendingUpdate true, whatever its value before.
        clearPendingUpdate();

        if (!hasPendingUpdate) {
            hasPendingUpdate = true;
        }
    }

    public void showControlCenter() {
        // Before setup is complete, the panel opens only after a downward swipe has set forceShow.
        if (!ControlCenterPrefs.isSetupComplete(context) && !forceShow) {
            return;
        }

        if (controlPanelAttached) {
            return;
        }

        // Re-applies the locale and reloads the texts if the saved locale changed while the panel
        // was closed.
        if (localeChanged(context)) {
            applyLocale(context);
            controlCenterView.reloadTexts(context);
        }

        // The flag is set before addView, so the repeated calls that drag callbacks make return at
        // the check above.
        controlPanelAttached = true;
        controlCenterView.setVisibility(View.VISIBLE);

        try {
            windowManager.addView(controlCenterView, controlCenterParams);
            // Once the control center is up, the setup panel is removed if its conditions are met,
            // and may be re-added 500 ms later.
            removePanelView();
            scheduleOverlayAttach();

        } catch (Exception exception) {
        }
    }

    public void showEdgeHandle() {

        if (handleAttached) {
            return;
        }

        try {
            // The flag is set only after addView succeeds, so a failed add can be retried.
            windowManager.addView(edgeHandleView, handleParams);
            handleAttached = true;
            scheduleDeferredShow();
            ControlCenterPrefs.setEdgeHandleShown(context, true);

        } catch (Exception exception) {
        }
    }

    /**
     * Handle half length from the previous updateLayoutParams, used to detect a change.
     */
    private int lastHandleHeight;
    /**
     * Handle thickness, handleSize[0]; the drag code takes it off the screen height to get the
     * side handle's y range.
     */
    public int handleWidth;

    /**
     * Re-reads every handle pref and recomputes gravity, size and y for the current position. The
     * length is doubled plus 75: a half length of 100 gives 275 px. Position 2 is pinned at y 0
     * from the bottom; any value other than 1, 2 or 3 is laid out as position 4.
     */
    public void updateLayoutParams() {
        int[] handleSize = ControlCenterPrefs.getHandleSize(context);
        edgeHandleView.setColor(handleSize[2]);

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        brightnessRatio = ControlCenterPrefs.getHandleOffset(context);

        int newHandlePosition = ControlCenterPrefs.getHandlePosition(context);
        boolean shouldRefresh = (lastHandleHeight != handleSize[1]) || (newHandlePosition != handlePosition);
        handlePosition = newHandlePosition;
        lastHandleHeight = handleSize[1];
        handleWidth = handleSize[0];
        edgeHandleView.setPosition(handlePosition);

        if (handlePosition == 1) {
            handleParams.gravity = Gravity.TOP | Gravity.END;
            handleParams.width = handleSize[0];
            handleParams.height = handleSize[1] * 2 + 75;
            handleParams.y = ControlCenterPrefs.getVerticalHandleY(context);

        } else if (handlePosition == 3) {
            handleParams.gravity = Gravity.TOP | Gravity.START;
            handleParams.width = handleSize[1] * 2 + 75;
            handleParams.height = handleSize[0];
            handleParams.y = ControlCenterPrefs.getHorizontalHandleY(context);

        } else if (handlePosition == 2) {
            handleParams.gravity = Gravity.BOTTOM | Gravity.END;
            handleParams.width = handleSize[0];
            handleParams.height = handleSize[1] * 2 + 75;
            handleParams.y = 0;

        } else {
            handleParams.gravity = Gravity.TOP | Gravity.END;
            handleParams.width = handleSize[1] * 2 + 75;
            handleParams.height = handleSize[0];
            handleParams.y = ControlCenterPrefs.getHorizontalHandleY(context);
        }

        // The new params reach the window only when the handle is attached. The appearance is
        // reset only if the length or the position changed.
        if (handleAttached && edgeHandleView.isAttachedToWindow()) {
            try {
                windowManager.updateViewLayout(edgeHandleView, handleParams);

                if (shouldRefresh) edgeHandleView.resetAppearance();

            } catch (Exception exception) {
            }
        }
    }

    /**
     * Written by loadWallpaper on the loader thread and read by onWallpaperLoaded. It holds the
     * unblurred bitmap when blur is off.
     */
    private Bitmap blurredWallpaper;

    /**
     * new Handler(callback) binds to the calling thread's looper, so the result message is handled
     * there and not on the loader thread.
     */
    public void loadWallpaperAsync() {
        int wallpaperType = ControlCenterPrefs.getBackgroundType(context);
        Handler.Callback messageHandler = new MessageDispatcher(this, wallpaperType);

        Handler handler = new Handler(messageHandler);
        Thread thread = new Thread(new WallpaperLoader(this, wallpaperType, handler));

        thread.start();
    }

    /**
     * Type 2 uses the default background. Type 1 uses the loaded bitmap only if there is one, and
     * other types change nothing. Returning true marks the message as handled.
     */
    public boolean onWallpaperLoaded(int wallpaperType) {
        if (wallpaperType == 2) {
            controlCenterView.useDefaultBackground();
        } else if (wallpaperType == 1) {
            if (blurredWallpaper != null) {
                controlCenterView.setBackground(blurredWallpaper);
            }
        }

        return true;
    }

    public void loadWallpaper(int wallpaperType, Handler handler) {
        boolean enableBlur = ControlCenterPrefs.isBlurEnabled(context);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, so 1080x2400 becomes
        // 270x600, which keeps the memory and blur cost low.
        decodeOptions.inSampleSize = 4;

        String source = "";
        Bitmap wallpaperBitmap = null;

        if (wallpaperType == 1) {
            int wallpaperSourceMode = ControlCenterPrefs.getWallpaperSource(context);

            // Source mode 4 is a custom path and 3 a saved path; any other mode, or an empty path,
            // falls back to the system wallpaper.
            if (wallpaperSourceMode == 4) {
                source = ControlCenterPrefs.getCustomWallpaperPath(context);
            } else if (wallpaperSourceMode == 3) {
                source = ControlCenterPrefs.getSavedWallpaperPath(context);
            }

            if (source.isEmpty()) {
                wallpaperBitmap = WallpaperUtils.getSystemWallpaper(context);
            } else {
                wallpaperBitmap = BitmapFactory.decodeFile(source, decodeOptions);
            }

            if (wallpaperBitmap == null) {
                // If every source fails, the bundled drawable is decoded as a last resort.
                wallpaperBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c0, decodeOptions);
            }

            if (enableBlur && wallpaperBitmap != null) {
                blurredWallpaper = ControlCenterUtils.blurBitmap(context, wallpaperBitmap, 0.2f, 30);
            } else {
                blurredWallpaper = wallpaperBitmap;
            }
        }

        // Sent for every type, so type 2 is also applied through onWallpaperLoaded.
        handler.sendEmptyMessage(1);
    }

    public void clearPendingUpdate() {
        if (hasPendingUpdate) {
            hasPendingUpdate = false;
        }
    }

    /**
     * Codes come from the click, double tap and long press prefs: 20 opens the panel, 30 opens
     * settings, 40 toggles media playback, 9 toggles the torch; any other code does nothing.
     */
    public void handleAction(int action) {
        if (action == 20) {
            openControlCenter();
        } else if (action == 30) {
            com.example.controlcenter.util.ActivityUtil.openSettings(context);
        } else if (action == 40) {
            controlCenterView.toggleMediaPlayback();
        } else if (action != 31 && action == 9) {
            controlCenterView.toggleTorch();
        }
    }

    public void updateOrientation(boolean animated) {
        int[] size = ControlCenterPrefs.getScreenSize(context);
        int orientation = context.getResources().getConfiguration().orientation;

        // The control center uses min and max as in the constructor, while the overlay swaps the
        // stored values; the two match when the stored size is given in portrait order.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlCenterParams.width = Math.max(size[0], size[1]);
            controlCenterParams.height = Math.min(size[0], size[1]);
            overlayParams.width = size[1];
            overlayParams.height = size[0];

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            controlCenterParams.width = Math.min(size[0], size[1]);
            controlCenterParams.height = Math.max(size[0], size[1]);
            overlayParams.width = size[0];
            overlayParams.height = size[1];
        }

        // The handle is repositioned only while it is attached.
        if (handleAttached) updateLayoutParams();

        // updateViewLayout throws on a view that is not attached, so it is called only when the
        // panel is attached and enabled.
        if (
            controlPanelAttached &&
            controlCenterView.isAttachedToWindow() &&
            controlCenterView.isEnabled()
        ) {
            windowManager.updateViewLayout(controlCenterView, controlCenterParams);
        }

        controlCenterView.onOrientationChanged(animated);
    }

    /**
     * unregisterReceiver throws if called twice, so this must run once. hideControlCenter here
     * also runs any pending action.
     */
    public void destroy() {
        context.unregisterReceiver(stateReceiver);
        if (brightnessObserver != null) {
            context.getContentResolver().unregisterContentObserver(brightnessObserver);
        }
        hideControlCenter();
        hideEdgeHandle();
        clearPendingUpdate();

    }
}
