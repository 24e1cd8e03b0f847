/*
 * Wraps the weather content layout: a ConstraintLayout root with ten required children of five
 * view types, including two CardViews, two CheckedSettingsItem views, four TextViewCustomFont
 * views, an ImageView and a FrameLayout. Both inflate overloads pass the inflated root to bind,
 * which looks up every child in a fixed order and throws NullPointerException naming the first one
 * it cannot find. A successful bind therefore fills every public field with a non-null view, and
 * callers reach them directly without further lookups.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.custom.CheckedSettingsItem;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class WeatherContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * auto_refresh and settings_view are both CardView children, so each must be read through its
   * own field.
   */
  @NonNull
  public final CardView autoRefresh;

  /**
   * celsius and fahrenheit share the CheckedSettingsItem type and are told apart only by their
   * ids.
   */
  @NonNull
  public final CheckedSettingsItem celsius;

  @NonNull
  public final TextViewCustomFont desTemp;

  @NonNull
  public final CheckedSettingsItem fahrenheit;

  @NonNull
  public final ImageView icChecked;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextViewCustomFont settingsText;

  @NonNull
  public final CardView settingsView;

  @NonNull
  public final TextViewCustomFont timeRefresh;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private WeatherContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView autoRefresh,
      @NonNull CheckedSettingsItem celsius, @NonNull TextViewCustomFont desTemp,
      @NonNull CheckedSettingsItem fahrenheit, @NonNull ImageView icChecked,
      @NonNull FrameLayout nativeAdFrame, @NonNull TextViewCustomFont settingsText,
      @NonNull CardView settingsView, @NonNull TextViewCustomFont timeRefresh,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.autoRefresh = autoRefresh;
    this.celsius = celsius;
    this.desTemp = desTemp;
    this.fahrenheit = fahrenheit;
    this.icChecked = icChecked;
    this.nativeAdFrame = nativeAdFrame;
    this.settingsText = settingsText;
    this.settingsView = settingsView;
    this.timeRefresh = timeRefresh;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if given, only supplies layout params, and the root is
    // added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherContentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The ten lookups run in field order, auto_refresh through title, and id is set before each.
    // If the first four are found and ic_checked is not, id ends as R.id.ic_checked, the block
    // exits, and the views found so far are discarded with the exception.
    missingId: {
      id = R.id.auto_refresh;
      CardView autoRefresh = ViewBindings.findChildViewById(rootView, id);
      if (autoRefresh == null) {
        break missingId;
      }

      id = R.id.celsius;
      CheckedSettingsItem celsius = ViewBindings.findChildViewById(rootView, id);
      if (celsius == null) {
        break missingId;
      }

      id = R.id.des_temp;
      TextViewCustomFont desTemp = ViewBindings.findChildViewById(rootView, id);
      if (desTemp == null) {
        break missingId;
      }

      id = R.id.fahrenheit;
      CheckedSettingsItem fahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (fahrenheit == null) {
        break missingId;
      }

      id = R.id.ic_checked;
      ImageView icChecked = ViewBindings.findChildViewById(rootView, id);
      if (icChecked == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.settings_text;
      TextViewCustomFont settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.settings_view;
      CardView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.time_refresh;
      TextViewCustomFont timeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (timeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new WeatherContentBinding((ConstraintLayout) rootView, autoRefresh, celsius, desTemp,
          fahrenheit, icChecked, nativeAdFrame, settingsText, settingsView, timeRefresh, title);
    }
    // Maps the id of the first missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
