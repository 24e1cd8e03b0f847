/*
 * Gathers the fourteen child views of the lock settings layout behind final typed fields on a
 * FrameLayout root. These include a ViewPager2, a pager indicator, a clock view and a widget
 * container. Callers get an instance only through bind, either directly on an existing view or via
 * inflate, which inflates the layout without letting the inflater attach it and then calls bind.
 * bind resolves the ids one after another and throws on the first absent one, so no partially
 * filled object is returned.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.view.ClockTextView;
import com.android.launcher3.settings.wallpaper.view.PagerIndicatorView;
import com.elsanor.dortanix.pro.R;

public final class FragmentLockSettingsBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and bind casts the view it receives to this type, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final ImageView chooseImage;

  @NonNull
  public final TextViewCustomFont confirmButton;

  /**
   * A child looked up by R.id.container, a different view from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewCustomFont date;

  @NonNull
  public final TextViewCustomFont emptyWidget;

  @NonNull
  public final AppCompatImageView iconLock;

  /**
   * indicator and wallpaperPager are stored as separate fields. This class does not connect them,
   * so any link between pager and indicator is set up by the caller.
   */
  @NonNull
  public final PagerIndicatorView indicator;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ClockTextView timing;

  @NonNull
  public final ViewPager2 wallpaperPager;

  @NonNull
  public final TextViewCustomFont wallpaperType;

  @NonNull
  public final LinearLayout widgetContainer;

  private FragmentLockSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAdFrame, @NonNull TextViewCustomFont cancelButton,
      @NonNull ImageView chooseImage, @NonNull TextViewCustomFont confirmButton,
      @NonNull ConstraintLayout container, @NonNull TextViewCustomFont date,
      @NonNull TextViewCustomFont emptyWidget, @NonNull AppCompatImageView iconLock,
      @NonNull PagerIndicatorView indicator, @NonNull ImageView options,
      @NonNull ClockTextView timing, @NonNull ViewPager2 wallpaperPager,
      @NonNull TextViewCustomFont wallpaperType, @NonNull LinearLayout widgetContainer) {
    this.rootView = rootView;
    this.bannerAdFrame = bannerAdFrame;
    this.cancelButton = cancelButton;
    this.chooseImage = chooseImage;
    this.confirmButton = confirmButton;
    this.container = container;
    this.date = date;
    this.emptyWidget = emptyWidget;
    this.iconLock = iconLock;
    this.indicator = indicator;
    this.options = options;
    this.timing = timing;
    this.wallpaperPager = wallpaperPager;
    this.wallpaperType = wallpaperType;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no container and the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout attributes. Because addView is called on it when
    // attachToParent is true, that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    // The lookup order below decides which id is reported when several are missing, and each
    // lookup searches beneath rootView rather than rootView itself.
    missingId: {
      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.choose_image;
      ImageView chooseImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseImage == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextViewCustomFont confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date;
      TextViewCustomFont date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.empty_widget;
      TextViewCustomFont emptyWidget = ViewBindings.findChildViewById(rootView, id);
      if (emptyWidget == null) {
        break missingId;
      }

      id = R.id.icon_lock;
      AppCompatImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.indicator;
      PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.options;
      ImageView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.timing;
      ClockTextView timing = ViewBindings.findChildViewById(rootView, id);
      if (timing == null) {
        break missingId;
      }

      id = R.id.wallpaper_pager;
      ViewPager2 wallpaperPager = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPager == null) {
        break missingId;
      }

      id = R.id.wallpaper_type;
      TextViewCustomFont wallpaperType = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperType == null) {
        break missingId;
      }

      id = R.id.widget_container;
      LinearLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The FrameLayout cast
      // throws ClassCastException for any other root type.
      return new FragmentLockSettingsBinding((FrameLayout) rootView, bannerAdFrame, cancelButton,
          chooseImage, confirmButton, container, date, emptyWidget, iconLock, indicator, options,
          timing, wallpaperPager, wallpaperType, widgetContainer);
    }
    // id holds whichever lookup broke out. With date and timing both missing, the exception names
    // date, which is checked sixth, and timing is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
