/*
 * Walks the user through granting the overlay permission, notification-listener access and a
 * battery-optimization exemption, plus an optional auto-start screen, then lets them enable the
 * control center. onCreate binds the views and registers a settings observer that restarts the
 * screen once notification access appears. updatePermissionCards highlights the first missing
 * permission in the order overlay, battery, notification, and the bind methods add row taps only
 * for permissions still missing. Leaving for a settings screen arms a follow-up: an AppOps watch
 * that restarts the activity for overlay, or request code 1234 for battery. onResume refreshes the
 * status icons and the enable button, which needs all three permissions.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity;

import app.base.BaseActivity;
import app.control.SettingObserverContract;
import ads3.AppConfig;
import download.ResultDispatcher;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.controlcenter.phone.ios.R;
import com.example.controlcenter.controlcenter.custom.LinearGradient;
import com.example.controlcenter.util.ContextUtils;
import com.example.controlcenter.util.ControlCenterPrefs;
import com.example.controlcenter.util.NotificationUtils;
import com.example.controlcenter.util.AccessUtils;

import java.util.ArrayList;

import mediacontrol.NotificationActivity;
import ads3.AdManagerProvider;

public class PermissionNewActivity extends BaseActivity {

  /**
   * Guide layer drawn over the content with one highlighted card. Several methods replace its
   * click listener, and bindIntroClicks runs last in onCreate and sets it unconditionally. After
   * creation, a tap on the guide therefore goes to dismissIntroStep. Every dismiss handler only
   * hides the layer, so the result is the same whichever one is attached.
   */
  private ConstraintLayout guideLayout;
  private ConstraintLayout contentLayout;
  /**
   * Highlighted copies of each permission row shown inside the guide layer; updatePermissionCards,
   * refreshBatteryState and the show*Step methods make one visible and hide or blank the others.
   */
  private CardView overlayCard;
  private CardView notificationCard;
  private CardView batteryCard;
  private CardView autoStartCard;
  private TextView overlayLabel;
  private TextView notificationLabel;
  private TextView batteryLabel;
  private TextView autoStartLabel;
  private TextView titleText;
  /**
   * Per-permission status icons, set by refreshPermissionIcons and, for battery, by
   * refreshBatteryState: drawable V and disabled when granted, drawable U and enabled otherwise.
   */
  private ImageView overlayStatusIcon;
  private ImageView notificationStatusIcon;
  private ImageView batteryStatusIcon;
  private ImageView permissionStatusIcon;
  private RelativeLayout autoStartRow;
  private RelativeLayout overlayRow;
  private RelativeLayout batteryRow;
  private RelativeLayout notificationRow;
  private ImageView enableButton;
  private ImageView enableIcon;
  private LinearGradient enableGradient;
  // theo dõi quyền đọc thông báo
  SettingObserverContract notificationObserver;
  /**
   * Static, so it outlives any single instance: once a restart on notification grant has happened,
   * later instances in the same process skip registering the observer.
   */
  private static boolean notificationGrantHandled = false;
  private AppOpsManager appOpsManager;

  /**
   * Read from the config "config_inter_screen_permission".
   */
  @Override
  public boolean shouldShowInterstitial() {
    // Reads the "config_inter_screen_permission" boolean from the app config; the base activity
    // uses the result to decide whether to show an interstitial.
    return  AppConfig.getInstance().getBoolean("config_inter_screen_permission");
  }

  /**
   * Navigate back to the control main screen.
   */
  @Override
  protected void onBackPressedHook() {
    // Back always goes to ControlMainActivity through navigateToControlMain, whose CLEAR_TASK flag
    // clears the current task rather than finishing this activity directly.
    navigateToControlMain();
  }

  /**
   * Context needed that activities request.
   */
  @Override
  public Context getContext() {
    return PermissionNewActivity.this;
  }

  /**
   * Screen needed that activities request.
   */
  @Override
  public String getScreen() {
    return "permission_scr";
  }

  /**
   * Khi bật xong thì kiểm tra lại các quyền
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1234 is the request code used only by requestBatteryOptimizationExemption; any other result
    // is just passed to super.
    if (requestCode == 1234) {
      // Delay để hệ thống cập nhật trạng thái setting
      new Handler(Looper.getMainLooper()).postDelayed(() -> {
        refreshBatteryState();
      }, 1000L);
    }
  }

  /**
   * Create the layout, bind the permission cards, and load the native ad.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cc_permission_new);
    // Locks to portrait when ContextUtils requires it; otherwise follows the user's rotation
    // setting with all four orientations allowed.
    if (ContextUtils.shouldLockPortrait(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }
    pushImpEvent();
    // Kept in a field so openOverlayPermissionSettings can start the overlay watch and onDestroy
    // can stop it.
    appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
    // Khởi tạo observer
    if (!notificationGrantHandled){
      notificationObserver = new SettingObserverContract.SettingObserver(getContentResolver()) {
        @Override
        public void onSettingChanged(boolean enabled) {
          // The setting also changes when other apps gain or lose listener access, so the real
          // state is re-checked and only a grant to this app triggers the restart.
          if (NotificationUtils.isNotificationListenerEnabled(PermissionNewActivity.this)) {
            // Unregistered before relaunching so this instance's observer cannot fire a second
            // restart.
            notificationObserver.unregister();
            // Khởi động lại activity
            Intent intent = getIntent();
            startActivity(intent);
            notificationGrantHandled = true;
          }
        }
      };
      notificationObserver.register("enabled_notification_listeners");
    }
    guideLayout = findViewById(R.id.G);
    // The guide starts hidden, and updatePermissionCards may show it again.
    guideLayout.setVisibility(View.GONE);
    contentLayout = findViewById(R.id.A);
    overlayCard = findViewById(R.id.O);
    notificationCard = findViewById(R.id.N);
    batteryCard = findViewById(R.id.M);
    autoStartCard = findViewById(R.id.L);
    overlayLabel = findViewById(R.id.S);
    notificationLabel = findViewById(R.id.R);
    batteryLabel = findViewById(R.id.T);
    autoStartLabel = findViewById(R.id.Q);
    overlayStatusIcon = findViewById(R.id.d0);
    notificationStatusIcon = findViewById(R.id.c0);
    batteryStatusIcon = findViewById(R.id.b0);
    permissionStatusIcon = findViewById(R.id.a0);
    autoStartRow = findViewById(R.id.u1);
    overlayRow = findViewById(R.id.x1);
    batteryRow = findViewById(R.id.v1);
    notificationRow = findViewById(R.id.w1);
    enableButton = findViewById(R.id.p2);
    enableIcon = findViewById(R.id.l0);
    titleText = findViewById(R.id.o2);
    enableGradient = findViewById(R.id.S0);
    applyInsets2(guideLayout, 0, contentLayout);
    // 2 card ban đầu ẩn đi chờ đến khi bật thì cập nhật
    updatePermissionCards();
    refreshPermissionIcons();
    bindOverlayClicks();
    bindBatteryClicks();
    bindNotificationClicks();
    bindIntroClicks();
    // Kiểm tra xem đã bật app hay chưa, chưa bật xong thì color xám
    updateEnableButton();
    // Same check as at the start of updatePermissionCards; the auto-start row (u1) is removed when
    // AccessUtils says the device needs no auto-start step.
    if (!AccessUtils.shouldShowAutoStart(this)) {
      findViewById(R.id.u1).setVisibility(View.GONE);
    }
    // Fills the ad container only when the "disable_native_permission" config flag is true.
    loadNativeAd();
    // Each format string takes the literal "Launcher OS" as its argument, so the title and all
    // four labels show that name.
    titleText.setText(String.format(getString(R.string.cc_permission_title), "Launcher OS"));
    overlayLabel.setText(String.format(getString(R.string.cc_permission_overlay), "Launcher OS"));
    batteryLabel.setText(String.format(getString(R.string.cc_permission_battery), "Launcher OS"));
    notificationLabel.setText(String.format(getString(R.string.cc_permission_notification), "Launcher OS"));
    autoStartLabel.setText(String.format(getString(R.string.cc_permission_autostart), "Launcher OS"));
  }


  /**
   * Hủy lắng nghe PermissionNewActivity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Khi activity bị hủy thì hủy lắng nghe PermissionNewActivity
    if (notificationObserver != null){
      notificationObserver.unregister();
    }
    // Hủy listener
    if (appOpsManager != null) {
      // stopWatchingMode runs whether or not a watch was ever started; any exception is logged and
      // onDestroy continues.
      try {
        appOpsManager.stopWatchingMode(onOpChangedListener);
      } catch (Exception e) {
        Log.e("PermissionNewActivity", "onDestroy: ",e);
      }

    }
  }

  /**
   * Listner change các quyền.
   */
  private final AppOpsManager.OnOpChangedListener onOpChangedListener = new AppOpsManager.OnOpChangedListener() {
    @Override
    public void onOpChanged(String op, String packageName) {
      // Hủy lắng nghe trước khi khởi động lại
      if (appOpsManager != null) {
        // Stopping first keeps further op changes from restarting the activity again while it
        // relaunches.
        appOpsManager.stopWatchingMode(this);
      }
      // Khởi động lại activity hiện tại ngay lập tức
      Intent intent = getIntent();  // getIntent() gives you the current intent, with any extras you passed into your activity
      // NEW_TASK with CLEAR_TASK clears the existing task before the relaunch, so the restarted
      // screen, with its recomputed cards, is the only activity left.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    }
  };

  /**
   * Cập nhật trạng thái button kích hoạt theo các quyền.
   */
  private void updateEnableButton() {
    // Needs notification access, overlay and battery exemption; auto-start and the 10008 status
    // check play no part. Example: overlay and notification granted but battery still optimized
    // leads to the grey state.
    if (canEnableControlCenter()) {
      enableGradient.setVisibility(View.VISIBLE);
      enableButton.setBackgroundResource(R.drawable.b);
      enableIcon.setColorFilter(Color.parseColor("#FFFFFF"));
      enableButton.setAlpha(1.0f);
      enableIcon.setAlpha(1.0f);
      enableButton.setEnabled(true);
      enableButton.setOnClickListener(this::onEnableClick);
    } else {
      // Only the background and tint change here; setEnabled(false) stops the previously attached
      // click listener from firing, and the gradient keeps whatever visibility it already has.
      enableButton.setBackgroundResource(R.drawable.a);
      enableIcon.setColorFilter(Color.parseColor("#C6C6C6"));
      enableButton.setEnabled(false);
    }
  }

  /**
   * Kiểm tra các điều kiện để kích hoạt vào phần control
   */
  private boolean canEnableControlCenter() {
    // Short-circuits in this order, so the overlay and battery checks are skipped once
    // notification access is missing.
    return NotificationUtils.isNotificationListenerEnabled(this)
            && AccessUtils.canDrawOverlays(this)
            && !AccessUtils.isBatteryOptimized(this);
  }

  /**
   * Khi nhấn button kích hoạt vào app.
   */
  private void onEnableClick(View view) {
    ContextUtils.logEvent(this, "click", "btn_enable_control_center", getScreen());
    // Every permission step is done: the edge handle's tap now opens the panel (MainViewController).
    ControlCenterPrefs.setSetupComplete(this, true);
    if (AppConfig.getInstance().getBoolean("config_inter_screen_permission")) {
      launchMainActivity();
    } else {
      launchMainActivity();
    }
  }

  /**
   * Close tutorial hiển thị cái layout chính ở trên đi.
   */
  private void onIntroDismissClick(View view) {
    guideLayout.setVisibility(View.GONE);
  }

  /**
   * Handles a click on the overlay permission card or its label.
   */
  private void onOverlayClick(View view) {
    // The overlay card and its label share this handler pair; both open settings and then hide the
    // guide.
    openOverlayPermissionSettings();
    guideLayout.setVisibility(View.GONE);
  }
  private void onOverlayLabelClick(View view) {
    openOverlayPermissionSettings();
    guideLayout.setVisibility(View.GONE);
  }

  private void onBatteryDismissClick(View view) {
    // Only reachable through updatePermissionCards' battery branch, and replaced as the guide
    // listener by bindIntroClicks later in onCreate.
    guideLayout.setVisibility(View.GONE); // Ẩn tutorial
  }

  /**
   * Khi mà mở các trang khác thì close lại tutorial
   */
  private void onBatteryClick(View view) {
    // Opens the exemption dialog only if battery is still optimized; the guide is hidden either
    // way.
    requestBatteryOptimizationExemption();
    guideLayout.setVisibility(View.GONE); // Ẩn tutorial
  }
  private void onBatteryLabelClick(View view) {
    requestBatteryOptimizationExemption();
    guideLayout.setVisibility(View.GONE); // Ẩn tutorial
  }
  private void onNotificationDismissClick(View view) {
    guideLayout.setVisibility(View.GONE);
  }
  private void onNotificationClick(View view) {
    openNotificationListenerSettings();
    guideLayout.setVisibility(View.GONE);
  }
  private void onNotificationLabelClick(View view) {
    openNotificationListenerSettings();
    guideLayout.setVisibility(View.GONE);
  }

  /**
   * Re-reads the exemption after the 1234 result. When exempt, the battery icon turns to V, the
   * guide moves on to the notification card if that access is still missing, and otherwise the
   * guide is hidden. When not exempt, only the icon changes.
   */
  private void refreshBatteryState() {
    android.os.PowerManager pm =
            (android.os.PowerManager) getSystemService(Context.POWER_SERVICE);
    if (pm.isIgnoringBatteryOptimizations(getPackageName())) {
      // Đã tắt tối ưu pin cho app
      batteryStatusIcon.setImageResource(com.example.controlcenter.R.drawable.V);
      // Disabling the icon and the row keeps a second tap from reopening the dialog once exempt.
      batteryStatusIcon.setEnabled(false);
      guideLayout.setVisibility(View.VISIBLE);
      batteryRow.setEnabled(false);
      overlayCard.setVisibility(View.INVISIBLE);
      if (!NotificationUtils.isNotificationListenerEnabled(this)) {
        notificationCard.setVisibility(View.VISIBLE);
        notificationLabel.setVisibility(View.VISIBLE);
        batteryCard.setVisibility(View.INVISIBLE);
        batteryLabel.setVisibility(View.GONE);
        overlayLabel.setVisibility(View.GONE);
      } else {
        notificationCard.setVisibility(View.INVISIBLE);
        notificationLabel.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE, so the guide keeps its space in the layout while no step
        // remains.
        guideLayout.setVisibility(View.INVISIBLE);
      }
      // Only the exempt branch re-evaluates the button, because only exemption can newly satisfy
      // canEnableControlCenter here.
      updateEnableButton();
    } else {
      // Chưa tắt tối ưu pin → hiển thị nút xin quyền
      batteryStatusIcon.setImageResource(com.example.controlcenter.R.drawable.U);
      batteryStatusIcon.setEnabled(true);
    }

    // Re-enabled after every result because requestBatteryOptimizationExemption disabled the card
    // before opening the dialog.
    batteryCard.setEnabled(true);
  }

  /**
   * Hiện Intro Card
   */
  private void showIntroStep(View anchor) {
    guideLayout.setVisibility(View.VISIBLE);

    overlayCard.setVisibility(View.INVISIBLE);
    notificationCard.setVisibility(View.INVISIBLE);
    batteryCard.setVisibility(View.INVISIBLE);

    autoStartCard.setVisibility(View.VISIBLE);
    autoStartLabel.setVisibility(View.VISIBLE);

    // Hide other labels
    batteryLabel.setVisibility(View.GONE);
    batteryLabel.setVisibility(View.GONE);
    overlayLabel.setVisibility(View.GONE);
    notificationLabel.setVisibility(View.GONE);
  }

  /**
   *Ẩn Intro Card
   */
  private void dismissIntroStep(View anchor) {
    guideLayout.setVisibility(View.GONE);
  }

  private void onAutoStartClick(View view) {
    // Both auto-start handlers log the same "btn_auto_start" event, so card and label taps cannot
    // be told apart in analytics.
    ContextUtils.logEvent(this, "click", "btn_auto_start", getScreen());
    openAutoStartScreen();
    guideLayout.setVisibility(View.GONE);
  }

  private void onAutoStartLabelClick(View view) {
    ContextUtils.logEvent(this, "click", "btn_auto_start", getScreen());
    openAutoStartScreen();
    guideLayout.setVisibility(View.GONE);
  }

  /**
   * Mở card pin
   */
  private void showBatteryStep(View anchor) {
    guideLayout.setVisibility(View.VISIBLE);
    overlayCard.setVisibility(View.INVISIBLE);
    notificationCard.setVisibility(View.GONE);
    autoStartCard.setVisibility(View.GONE);
    autoStartLabel.setVisibility(View.GONE);
    overlayLabel.setVisibility(View.GONE);
    notificationLabel.setVisibility(View.GONE);
    batteryCard.setVisibility(View.VISIBLE);
    batteryLabel.setVisibility(View.VISIBLE);
  }

  private void dismissBatteryStep(View anchor) {
    guideLayout.setVisibility(View.GONE);
  }

  private void onBatteryOptimizationClick(View view) {
    // Logs before opening the dialog, so the event is recorded even when the exemption request
    // does nothing.
    ContextUtils.logEvent(this, "click", "btn_battery_optimization", getScreen());
    requestBatteryOptimizationExemption();
    guideLayout.setVisibility(View.GONE);
  }

  private void onBatteryOptimizationLabelClick(View view) {
    ContextUtils.logEvent(this, "click", "btn_battery_optimization", getScreen());
    requestBatteryOptimizationExemption();
    guideLayout.setVisibility(View.GONE);
  }


  /**
   * Attached to the notification row only while notification access is missing.
   */
  private void showNotificationStep(View anchor) {
    guideLayout.setVisibility(View.VISIBLE);
    overlayCard.setVisibility(View.INVISIBLE);
    notificationCard.setVisibility(View.VISIBLE);
    batteryCard.setVisibility(View.INVISIBLE);
    autoStartCard.setVisibility(View.GONE);
    autoStartLabel.setVisibility(View.GONE);
    batteryLabel.setVisibility(View.GONE);
    overlayLabel.setVisibility(View.GONE);
    notificationLabel.setVisibility(View.VISIBLE);
  }

  private void dismissNotificationStep(View anchor) {
    guideLayout.setVisibility(View.GONE);
  }

  private void onNotificationAccessClick(View view) {
    ContextUtils.logEvent(this, "click", "btn_notification_access", getScreen());
    openNotificationListenerSettings();
    guideLayout.setVisibility(View.GONE);
  }

  private void onNotificationAccessLabelClick(View view) {
    ContextUtils.logEvent(this, "click", "btn_notification_access", getScreen());
    openNotificationListenerSettings();
    guideLayout.setVisibility(View.GONE);
  }

  /**
   * Attached to the overlay row only while the overlay permission is missing.
   */
  private void showOverlayStep(View anchor) {
    guideLayout.setVisibility(View.VISIBLE);
    overlayCard.setVisibility(View.VISIBLE);
    notificationCard.setVisibility(View.GONE);
    batteryCard.setVisibility(View.GONE);
    autoStartCard.setVisibility(View.GONE);
    autoStartLabel.setVisibility(View.GONE);
    batteryLabel.setVisibility(View.GONE);
    overlayLabel.setVisibility(View.VISIBLE);
    notificationLabel.setVisibility(View.GONE);
  }


  private void dismissOverlayStep(View anchor) {
    guideLayout.setVisibility(View.GONE);
  }

  private void onOverlayPermissionClick(View view) {
    // Settings opens, and the AppOps watch starts, before the event is logged; the guide is hidden
    // last.
    openOverlayPermissionSettings();
    ContextUtils.logEvent(this, "click", "btn_display_over_app", getScreen());
    guideLayout.setVisibility(View.GONE);
  }

  private void onOverlayPermissionLabelClick(View view) {
    openOverlayPermissionSettings();
    ContextUtils.logEvent(this, "click", "btn_display_over_app", getScreen());
    guideLayout.setVisibility(View.GONE);
  }

  /**
   * Cập nhật lại trạng thái swtich setting xem đã bật hay chưa.
   */
  private void refreshPermissionIcons() {
    // Posts a 500 ms delayed update on the calling thread's looper; onCreate and onResume both
    // post one, so two updates can run after launch. Each permission is re-read when the runnable
    // runs, not when it is posted.
    new android.os.Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Overlay permission
        if (AccessUtils.canDrawOverlays(PermissionNewActivity.this)) {
          overlayStatusIcon.setImageResource(com.example.controlcenter.R.drawable.V);
          overlayStatusIcon.setEnabled(false);
        } else {
          overlayStatusIcon.setImageResource(com.example.controlcenter.R.drawable.U);
          overlayStatusIcon.setEnabled(true);
        }

        // Notification access
        if (NotificationUtils.isNotificationListenerEnabled(PermissionNewActivity.this)) {
          notificationStatusIcon.setImageResource(com.example.controlcenter.R.drawable.V);
          notificationStatusIcon.setEnabled(false);
        } else {
          notificationStatusIcon.setImageResource(com.example.controlcenter.R.drawable.U);
          notificationStatusIcon.setEnabled(true);
        }

        // Battery optimization
        if (!AccessUtils.isBatteryOptimized(PermissionNewActivity.this)) {
          batteryStatusIcon.setImageResource(com.example.controlcenter.R.drawable.V);
          batteryStatusIcon.setEnabled(false);
        } else {
          batteryStatusIcon.setImageResource(com.example.controlcenter.R.drawable.U);
          batteryStatusIcon.setEnabled(true);
        }

        // Follows ResultDispatcher's isGranted check for 10008, the same value onResume stores
        // through setPermissionGranted.
        if (ResultDispatcher.Companion.isGranted(PermissionNewActivity.this, 10008)) {
          permissionStatusIcon.setImageResource(com.example.controlcenter.R.drawable.V);
          permissionStatusIcon.setEnabled(false);
        } else {
          permissionStatusIcon.setImageResource(com.example.controlcenter.R.drawable.U);
          permissionStatusIcon.setEnabled(true);
        }
      }
    }, 500L);
  }
  private void navigateToControlMain() {
    ContextUtils.logEvent(this, "swipe", "swipe_back", getScreen());
    Intent homeIntent = new Intent(PermissionNewActivity.this, ControlMainActivity.class);
    // CLEAR_TASK with NEW_TASK clears the current task before ControlMainActivity starts, so back
    // from the main screen does not return here.
    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(homeIntent);
  }
  private void launchMainActivity() {
    // Logs the "swipe_back" event even when reached from the enable button.
    navigateToControlMain();
    // finish() follows the start, so this screen closes even if the flags leave it in place.
    finish();
  }
  private void bindIntroClicks() {
    // Unlike the other bind methods, these listeners are attached whatever the permission state.
    autoStartRow.setOnClickListener(this::showIntroStep);
    guideLayout.setOnClickListener(this::dismissIntroStep);
    autoStartCard.setOnClickListener(this::onAutoStartClick);
    autoStartLabel.setOnClickListener(this::onAutoStartLabelClick);
  }
  private void loadNativeAd(){
    // The flag name reads as a switch, but a true value is what fills the container.
    boolean isWitchAdMob = AppConfig.getInstance().getBoolean("disable_native_permission");
    if (isWitchAdMob){
      FrameLayout nativeAdContainer = findViewById(R.id.c);
      // The tag matches getScreen(), so the banner manager can tell which screen owns this
      // container.
      findViewById(R.id.c).setTag("permission_scr");
      // The app's ad slot for a screen: the main banner manager fills the container (no fill offline).
      AdManagerProvider.getInstance().getMainBannerManager().hideBannerDefault(this, nativeAdContainer);
    }

  }

  private void bindBatteryClicks() {
    // When battery is already exempt, the row, card and label keep whatever click behaviour the
    // layout gives them.
    if (AccessUtils.isBatteryOptimized(this)) {
      batteryRow.setEnabled(true);
      batteryRow.setOnClickListener(this::showBatteryStep);
      guideLayout.setOnClickListener(this::dismissBatteryStep);
      batteryCard.setOnClickListener(this::onBatteryOptimizationClick);
      batteryLabel.setOnClickListener(this::onBatteryOptimizationLabelClick);
    }
  }

  private void bindNotificationClicks() {
    if (!NotificationUtils.isNotificationListenerEnabled(this)) {
      notificationRow.setOnClickListener(this::showNotificationStep);
      guideLayout.setOnClickListener(this::dismissNotificationStep);
      notificationCard.setOnClickListener(this::onNotificationAccessClick);
      notificationLabel.setOnClickListener(this::onNotificationAccessLabelClick);
    }
  }

  private void bindOverlayClicks() {
    if (!AccessUtils.canDrawOverlays(this)) {
      overlayRow.setOnClickListener(this::showOverlayStep);
      guideLayout.setOnClickListener(this::dismissOverlayStep);
      overlayCard.setOnClickListener(this::onOverlayPermissionClick);
      overlayLabel.setOnClickListener(this::onOverlayPermissionLabelClick);
    }
  }

  /**
   * Khởi động vào trang bật tính năng autostart
   */
  private void openAutoStartScreen() {
    // Tries each vendor intent in order and launches only the first one that resolves. An
    // exception shows a toast and moves on to the next intent, and if none resolves nothing opens.
    for (Intent intent : AccessUtils.AUTO_START_INTENTS) {
      try {
        // Called on every iteration before resolving, so skipNextResumeAd can run several times
        // when early intents do not resolve.
        AdManagerProvider.getInstance().getResumeAdsManager().skipNextResumeAd();
        if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
          this.startActivity(intent);
          break;
        }
      } catch (Exception e) {
        Toast.makeText(this, "Cannot open screen", Toast.LENGTH_SHORT).show();
      }
    }
  }

    /**
     * Open the overlay permission screen so the user can enable it.
     */
    private void openOverlayPermissionSettings() {
      // Lắng nghe thay đổi quyền overlay
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        if (appOpsManager != null) {
          appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, getApplicationContext().getPackageName(), onOpChangedListener);
        }
      }
      // Mở Setting
      try {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        // If no settings activity handles the action, nothing opens and openAppSettings is not
        // reached; it runs only when an exception is thrown.
        if (intent.resolveActivity(getPackageManager()) != null)
          startActivity(intent);
      } catch (Exception e) {
        ContextUtils.openAppSettings(this);
      }
    }

  @Override
  protected void onResume() {
    super.onResume();
    // Icons refresh after the 500 ms post, while the button updates at once from the current
    // permission state.
    refreshPermissionIcons();
    updateEnableButton();
    // Stores ResultDispatcher's 10008 result on each resume so other parts of the app can read it
    // from ControlCenterPrefs.
    ControlCenterPrefs.setPermissionGranted(this,
            ResultDispatcher.Companion.isGranted(this, 10008));
  }

  /**
   * Picks the first missing permission in the order overlay, battery, notification and shows only
   * its card. Example: overlay granted and battery optimized takes the second branch and shows the
   * battery card. When all three are granted, no branch runs and the guide stays hidden from
   * onCreate.
   */
  private void updatePermissionCards() {
    if (!AccessUtils.shouldShowAutoStart(this)) {
      findViewById(R.id.u1).setVisibility(View.GONE);
    }

    // The auto-start card is always hidden at start; it appears only through showIntroStep.
    autoStartCard.setVisibility(View.GONE);
    autoStartLabel.setVisibility(View.GONE);

    if (!AccessUtils.canDrawOverlays(this)) {
      guideLayout.setVisibility(View.VISIBLE);
      overlayCard.setVisibility(View.VISIBLE);
      notificationCard.setVisibility(View.GONE);
      overlayLabel.setVisibility(View.VISIBLE);
      notificationLabel.setVisibility(View.GONE);
      batteryCard.setVisibility(View.GONE);
      batteryLabel.setVisibility(View.GONE);

      guideLayout.setOnClickListener(this::onIntroDismissClick);
      overlayCard.setOnClickListener(this::onOverlayClick);
      overlayLabel.setOnClickListener(this::onOverlayLabelClick);

    } else if (AccessUtils.canDrawOverlays(this)
            && AccessUtils.isBatteryOptimized(this)) {
      guideLayout.setVisibility(View.VISIBLE);
      overlayCard.setVisibility(View.INVISIBLE);
      batteryCard.setVisibility(View.VISIBLE);
      notificationCard.setVisibility(View.GONE);
      // INVISIBLE keeps the overlay label's space while the battery card is highlighted;
      // batteryLabel is left as the layout set it.
      overlayLabel.setVisibility(View.INVISIBLE);
      notificationLabel.setVisibility(View.GONE);

      guideLayout.setOnClickListener(this::onBatteryDismissClick);
      batteryCard.setOnClickListener(this::onBatteryClick);
      batteryLabel.setOnClickListener(this::onBatteryLabelClick);

    } else if (AccessUtils.canDrawOverlays(this)
            && !AccessUtils.isBatteryOptimized(this)
            && !NotificationUtils.isNotificationListenerEnabled(this)) {

      guideLayout.setVisibility(View.VISIBLE);
      overlayCard.setVisibility(View.INVISIBLE);
      notificationCard.setVisibility(View.VISIBLE);
      batteryCard.setVisibility(View.INVISIBLE);

      batteryLabel.setVisibility(View.GONE);
      overlayLabel.setVisibility(View.GONE);
      notificationLabel.setVisibility(View.VISIBLE);

      guideLayout.setOnClickListener(this::onNotificationDismissClick);
      notificationCard.setOnClickListener(this::onNotificationClick);
      notificationLabel.setOnClickListener(this::onNotificationLabelClick);
    }
  }

  /**
   * Khởi động vào trang tối ưu pin
   */
  private void requestBatteryOptimizationExemption() {
    // Does nothing, including leaving the card enabled, when battery is already exempt.
    if (AccessUtils.isBatteryOptimized(this)) {
      try {
        // Skips the next resume ad so returning from the system dialog does not trigger one.
        AdManagerProvider.getInstance().getResumeAdsManager().skipNextResumeAd();
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A null power manager, or an exemption already granted, skips the dialog, but the card is
        // still disabled below.
        if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
          intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
          intent.setData(Uri.parse("package:" + packageName));
          // Request code 1234 routes the result to onActivityResult, which refreshes the battery
          // state a second later.
          startActivityForResult(intent, 1234);
        }
        // Disabled to block repeat taps until refreshBatteryState re-enables it; if the dialog
        // never opens, the card stays disabled until the activity is recreated.
        batteryCard.setEnabled(false);
      } catch (Exception e) {
        // Bỏ qua nếu không mở được trang setting
      }
    }
  }

  /**
   * Khởi động vào trang kích hoạt quyền đọc tin nhắn.
   */
  private void openNotificationListenerSettings() {
    try {
      AdManagerProvider.getInstance().getResumeAdsManager().skipNextResumeAd();
      // Component of the notification listener service named by
      // NotificationActivity.SERVICE_CLASS, the entry this app needs enabled.
      final ComponentName NOTIFICATION_LISTENER_COMPONENT = new ComponentName(this, NotificationActivity.SERVICE_CLASS);
      Intent notificationListenerSettings = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
              .putExtra(":settings:fragment_args_key", NOTIFICATION_LISTENER_COMPONENT.flattenToString());
      // Any failure to start the screen is swallowed; the observer from onCreate still handles a
      // grant made from elsewhere.
      startActivity(notificationListenerSettings);
    } catch (Exception e) {
      // Bỏ qua nếu không mở được trang setting
    }

  }

}
