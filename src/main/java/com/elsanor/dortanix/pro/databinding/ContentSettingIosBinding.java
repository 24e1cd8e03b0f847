/*
 * Wraps the settings screen layout content_setting_ios so callers get typed, non-null references
 * to its views instead of looking each one up by id. Both inflate paths create the view tree and
 * hand its root to bind. Bind finds every required child by id, stops at the first one that is
 * absent and reports it by resource name, and otherwise passes all of them to the private
 * constructor. The nested warning section is wrapped in its own SetDefaultLauncherWarningBinding
 * rather than kept as a plain view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.appsearch.OverScrollLayout;
import com.norravo.common.settings.custom.SettingsItem;
import com.android.launcher3.settings.custom.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;
import com.calranix.banner.views.CustomBanner;

/**
 * Instances never change: every field is final and set once by the constructor, and the only way
 * to get one is through bind or the inflate methods that call it.
 */
public final class ContentSettingIosBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as OverScrollLayout because bind casts the view it is given
   * to that class; it is reached through getRoot and is not a public field.
   */
  @NonNull
  private final OverScrollLayout rootView;

  @NonNull
  public final SettingsItem appAnimationSettings;

  @NonNull
  public final SettingsItem appLibrarySettings;

  @NonNull
  public final TextViewCustomFont appVersion;

  @NonNull
  public final SettingsItem badgeNotificationsSettings;

  @NonNull
  public final CustomBanner banner;

  @NonNull
  public final CardView bannerContainer;

  @NonNull
  public final SettingsItem changeAppIcon;

  @NonNull
  public final SettingsItem changeAppNameSettings;

  @NonNull
  public final SettingsItem chatWithAi;

  @NonNull
  public final ConstraintLayout copyDeviceId;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final SettingsItem discord;

  @NonNull
  public final SettingsItem downloadOther;

  @NonNull
  public final TextViewCustomFont enableBottomPage;

  @NonNull
  public final SettingsItem facebook;

  @NonNull
  public final SettingsItem forceReloadSettings;

  @NonNull
  public final SettingsItem generalSettings;

  @NonNull
  public final SettingsItem goToLauncher;

  @NonNull
  public final SettingsItem hiddenAppsSettings;

  @NonNull
  public final ImageView iconBottom;

  @NonNull
  public final SettingsItem iconPack;

  @NonNull
  public final ImageView imgCopyDeviceId;

  @NonNull
  public final SettingsItem languageSettings;

  @NonNull
  public final LinearLayout layoutSettingsView;

  @NonNull
  public final SettingsItem mailUs;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextViewCustomFont other;

  @NonNull
  public final SettingsItem privacyPolicy;

  @NonNull
  public final SettingsItem rateApp;

  @NonNull
  public final SettingsItem setDefaultHomeScreen;

  /**
   * Holds the binding of the included warning layout, not its root view, so the child views of
   * that section are reached through this object's own fields.
   */
  @NonNull
  public final SetDefaultLauncherWarningBinding setDefaultLauncherWarning;

  @NonNull
  public final SwitchView switchEnableBottomPage;

  /**
   * Filled from the view with id theme_pack, so the field name and the layout id differ; look for
   * theme_pack when tracing this item in the layout.
   */
  @NonNull
  public final SettingsItem ralveTra;

  @NonNull
  public final SettingsItem wallpaperSettings;

  @NonNull
  public final SettingsItem weatherSettings;

  @NonNull
  public final SettingsItem widgetSettings;

  /**
   * Private so that only bind builds instances; by the time it runs, bind has checked every
   * argument for null, which is what lets the fields carry NonNull.
   */
  private ContentSettingIosBinding(@NonNull OverScrollLayout rootView,
      @NonNull SettingsItem appAnimationSettings, @NonNull SettingsItem appLibrarySettings,
      @NonNull TextViewCustomFont appVersion, @NonNull SettingsItem badgeNotificationsSettings,
      @NonNull CustomBanner banner, @NonNull CardView bannerContainer,
      @NonNull SettingsItem changeAppIcon, @NonNull SettingsItem changeAppNameSettings,
      @NonNull SettingsItem chatWithAi, @NonNull ConstraintLayout copyDeviceId,
      @NonNull TextView deviceId, @NonNull SettingsItem discord, @NonNull SettingsItem downloadOther,
      @NonNull TextViewCustomFont enableBottomPage, @NonNull SettingsItem facebook,
      @NonNull SettingsItem forceReloadSettings, @NonNull SettingsItem generalSettings,
      @NonNull SettingsItem goToLauncher, @NonNull SettingsItem hiddenAppsSettings,
      @NonNull ImageView iconBottom, @NonNull SettingsItem iconPack,
      @NonNull ImageView imgCopyDeviceId, @NonNull SettingsItem languageSettings,
      @NonNull LinearLayout layoutSettingsView, @NonNull SettingsItem mailUs,
      @NonNull FrameLayout nativeAdFrame, @NonNull TextViewCustomFont other,
      @NonNull SettingsItem privacyPolicy, @NonNull SettingsItem rateApp,
      @NonNull SettingsItem setDefaultHomeScreen,
      @NonNull SetDefaultLauncherWarningBinding setDefaultLauncherWarning,
      @NonNull SwitchView switchEnableBottomPage, @NonNull SettingsItem ralveTra,
      @NonNull SettingsItem wallpaperSettings, @NonNull SettingsItem weatherSettings,
      @NonNull SettingsItem widgetSettings) {
    this.rootView = rootView;
    this.appAnimationSettings = appAnimationSettings;
    this.appLibrarySettings = appLibrarySettings;
    this.appVersion = appVersion;
    this.badgeNotificationsSettings = badgeNotificationsSettings;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.changeAppIcon = changeAppIcon;
    this.changeAppNameSettings = changeAppNameSettings;
    this.chatWithAi = chatWithAi;
    this.copyDeviceId = copyDeviceId;
    this.deviceId = deviceId;
    this.discord = discord;
    this.downloadOther = downloadOther;
    this.enableBottomPage = enableBottomPage;
    this.facebook = facebook;
    this.forceReloadSettings = forceReloadSettings;
    this.generalSettings = generalSettings;
    this.goToLauncher = goToLauncher;
    this.hiddenAppsSettings = hiddenAppsSettings;
    this.iconBottom = iconBottom;
    this.iconPack = iconPack;
    this.imgCopyDeviceId = imgCopyDeviceId;
    this.languageSettings = languageSettings;
    this.layoutSettingsView = layoutSettingsView;
    this.mailUs = mailUs;
    this.nativeAdFrame = nativeAdFrame;
    this.other = other;
    this.privacyPolicy = privacyPolicy;
    this.rateApp = rateApp;
    this.setDefaultHomeScreen = setDefaultHomeScreen;
    this.setDefaultLauncherWarning = setDefaultLauncherWarning;
    this.switchEnableBottomPage = switchEnableBottomPage;
    this.ralveTra = ralveTra;
    this.wallpaperSettings = wallpaperSettings;
    this.weatherSettings = weatherSettings;
    this.widgetSettings = widgetSettings;
  }

  /**
   * Returns the same root on every call; when the binding was inflated without attaching, this is
   * the view the caller must place into a container itself.
   */
  @Override
  @NonNull
  public OverScrollLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes get no container to resolve
   * against and the caller must attach it and supply layout params.
   */
  @NonNull
  public static ContentSettingIosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. The parent is still given so the root's
    // layout attributes resolve against it. Attaching is done separately below so that bind
    // receives the layout's own root, rather than the parent that inflate returns when asked to
    // attach.
    View root = inflater.inflate(R.layout.content_setting_ios, parent, false);
    // If attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException; attaching happens before bind, so a missing view still leaves the root
    // added to the parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view with ViewBindings.findChildViewById, which searches below rootView
   * rather than matching rootView itself, and fails on the first id that resolves to nothing. The
   * order of the lookups below decides which id is reported when several are missing. rootView
   * must be an OverScrollLayout, or the final cast throws ClassCastException after all lookups
   * have succeeded.
   */
  @NonNull
  public static ContentSettingIosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id before looking it up, so a break out of this block leaves id holding
    // exactly the one that failed. For example, if app_library_settings is absent,
    // app_animation_settings passes, id becomes R.id.app_library_settings, and the break skips
    // straight to the error reporting below.
    missingId: {
      id = R.id.app_animation_settings;
      SettingsItem appAnimationSettings = ViewBindings.findChildViewById(rootView, id);
      if (appAnimationSettings == null) {
        break missingId;
      }

      id = R.id.app_library_settings;
      SettingsItem appLibrarySettings = ViewBindings.findChildViewById(rootView, id);
      if (appLibrarySettings == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextViewCustomFont appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.badge_notifications_settings;
      SettingsItem badgeNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.banner;
      CustomBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      CardView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.change_app_icon;
      SettingsItem changeAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeAppIcon == null) {
        break missingId;
      }

      id = R.id.change_app_name_settings;
      SettingsItem changeAppNameSettings = ViewBindings.findChildViewById(rootView, id);
      if (changeAppNameSettings == null) {
        break missingId;
      }

      id = R.id.chat_with_ai;
      SettingsItem chatWithAi = ViewBindings.findChildViewById(rootView, id);
      if (chatWithAi == null) {
        break missingId;
      }

      id = R.id.copy_device_id;
      ConstraintLayout copyDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (copyDeviceId == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.discord;
      SettingsItem discord = ViewBindings.findChildViewById(rootView, id);
      if (discord == null) {
        break missingId;
      }

      id = R.id.download_other;
      SettingsItem downloadOther = ViewBindings.findChildViewById(rootView, id);
      if (downloadOther == null) {
        break missingId;
      }

      id = R.id.enable_bottom_page;
      TextViewCustomFont enableBottomPage = ViewBindings.findChildViewById(rootView, id);
      if (enableBottomPage == null) {
        break missingId;
      }

      id = R.id.facebook;
      SettingsItem facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.force_reload_settings;
      SettingsItem forceReloadSettings = ViewBindings.findChildViewById(rootView, id);
      if (forceReloadSettings == null) {
        break missingId;
      }

      id = R.id.general_settings;
      SettingsItem generalSettings = ViewBindings.findChildViewById(rootView, id);
      if (generalSettings == null) {
        break missingId;
      }

      id = R.id.go_to_launcher;
      SettingsItem goToLauncher = ViewBindings.findChildViewById(rootView, id);
      if (goToLauncher == null) {
        break missingId;
      }

      id = R.id.hidden_apps_settings;
      SettingsItem hiddenAppsSettings = ViewBindings.findChildViewById(rootView, id);
      if (hiddenAppsSettings == null) {
        break missingId;
      }

      id = R.id.icon_bottom;
      ImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
      if (iconBottom == null) {
        break missingId;
      }

      id = R.id.icon_pack;
      SettingsItem iconPack = ViewBindings.findChildViewById(rootView, id);
      if (iconPack == null) {
        break missingId;
      }

      id = R.id.img_copy_device_id;
      ImageView imgCopyDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (imgCopyDeviceId == null) {
        break missingId;
      }

      id = R.id.language_settings;
      SettingsItem languageSettings = ViewBindings.findChildViewById(rootView, id);
      if (languageSettings == null) {
        break missingId;
      }

      id = R.id.layout_settings_view;
      LinearLayout layoutSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsView == null) {
        break missingId;
      }

      id = R.id.mail_us;
      SettingsItem mailUs = ViewBindings.findChildViewById(rootView, id);
      if (mailUs == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.other;
      TextViewCustomFont other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      SettingsItem privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rate_app;
      SettingsItem rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.set_default_home_screen;
      SettingsItem setDefaultHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultHomeScreen == null) {
        break missingId;
      }

      id = R.id.set_default_launcher_warning;
      // Found as a plain View because only its presence is checked here; the views inside that
      // included section are then resolved by SetDefaultLauncherWarningBinding.bind on the next
      // line.
      View setDefaultLauncherWarning = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultLauncherWarning == null) {
        break missingId;
      }
      SetDefaultLauncherWarningBinding binding_setDefaultLauncherWarning = SetDefaultLauncherWarningBinding.bind(setDefaultLauncherWarning);

      id = R.id.switch_enable_bottom_page;
      SwitchView switchEnableBottomPage = ViewBindings.findChildViewById(rootView, id);
      if (switchEnableBottomPage == null) {
        break missingId;
      }

      id = R.id.theme_pack;
      SettingsItem ralveTra = ViewBindings.findChildViewById(rootView, id);
      if (ralveTra == null) {
        break missingId;
      }

      id = R.id.wallpaper_settings;
      SettingsItem wallpaperSettings = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperSettings == null) {
        break missingId;
      }

      id = R.id.weather_settings;
      SettingsItem weatherSettings = ViewBindings.findChildViewById(rootView, id);
      if (weatherSettings == null) {
        break missingId;
      }

      id = R.id.widget_settings;
      SettingsItem widgetSettings = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettings == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The argument order must match the
      // constructor's parameter order exactly, because many arguments share the SettingsItem type
      // and a swap would still compile.
      return new ContentSettingIosBinding((OverScrollLayout) rootView, appAnimationSettings,
          appLibrarySettings, appVersion, badgeNotificationsSettings, banner, bannerContainer,
          changeAppIcon, changeAppNameSettings, chatWithAi, copyDeviceId, deviceId, discord,
          downloadOther, enableBottomPage, facebook, forceReloadSettings, generalSettings,
          goToLauncher, hiddenAppsSettings, iconBottom, iconPack, imgCopyDeviceId, languageSettings,
          layoutSettingsView, mailUs, nativeAdFrame, other, privacyPolicy, rateApp,
          setDefaultHomeScreen, binding_setDefaultLauncherWarning, switchEnableBottomPage, ralveTra,
          wallpaperSettings, weatherSettings, widgetSettings);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/app_library_settings, so the message shows which layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so callers can never receive
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
