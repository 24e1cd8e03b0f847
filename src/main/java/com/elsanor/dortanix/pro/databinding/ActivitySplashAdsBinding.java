/*
 * Binds activity_splash_ads, a ConstraintLayout root holding five required children. These are a
 * custom-font text view, an ad FrameLayout, a logo image, a plain TextView and a Material
 * LinearProgressIndicator. inflate inflates detached, optionally attaches, then calls bind. bind
 * looks the children up in the order action_contain_ads, ad_frame, app_logo, loading_text,
 * progress_indicator. It stops at the first one that is absent and throws a NullPointerException
 * naming it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding for activity_splash_ads. Its TextViewCustomFont comes from com.norravo.common.viewlib,
 * not the launcher settings class used by other bindings here.
 */
public final class ActivitySplashAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This uses the same custom-font text view type as the other bindings in this package, both
   * imported from com.norravo.common.viewlib.
   */
  @NonNull
  public final TextViewCustomFont actionContainAds;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView appLogo;

  /**
   * loading_text is typed as a plain TextView, so none of the custom-font class's members are
   * available through this field.
   */
  @NonNull
  public final TextView loadingText;

  /**
   * This is Material's linear progress bar, so progress and indeterminate state are set through
   * this field's own API.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private ActivitySplashAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont actionContainAds, @NonNull FrameLayout adFrame,
      @NonNull ImageView appLogo, @NonNull TextView loadingText,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.actionContainAds = actionContainAds;
    this.adFrame = adFrame;
    this.appLogo = appLogo;
    this.loadingText = loadingText;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it directly. It is added to the parent
    // afterwards only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_splash_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdsBinding bind(@NonNull View rootView) {
    int id;
    // The label names the failure path. Each null check jumps past the constructor call to the
    // shared throw, carrying the ID it just tried in id.
    missingId: {
      id = R.id.action_contain_ads;
      TextViewCustomFont actionContainAds = ViewBindings.findChildViewById(rootView, id);
      if (actionContainAds == null) {
        break missingId;
      }

      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked last. A root of another type passes every lookup and
      // then throws ClassCastException here.
      return new ActivitySplashAdsBinding((ConstraintLayout) rootView, actionContainAds, adFrame,
          appLogo, loadingText, progressIndicator);
    }
    // If progress_indicator is the only missing view, all four earlier lookups succeed and the
    // message ends in id/progress_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
