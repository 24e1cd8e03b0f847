/*
 * Wraps the scanner_view layout, whose root is a ScannerView, and exposes the same ten child
 * fields, under the same id names, as the activity variant. The inflate overloads load the layout
 * and delegate to bind. bind resolves each child by id in a fixed order and fails fast on the
 * first one it cannot find. A returned instance therefore holds only non-null references, all
 * taken from the one tree passed to bind.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.scaning.ScannerView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

/**
 * Every field is final, so a binding never switches to another tree after construction.
 */
public final class ScannerViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ScannerView, so callers can use that view's own
   * API without casting.
   */
  @NonNull
  private final ScannerView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextViewCustomFont appName;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextViewCustomFont openButton;

  @NonNull
  public final TextViewCustomFont progressTitle;

  @NonNull
  public final TextViewCustomFont textDone;

  /**
   * The constructor is private, so construction goes through bind and its presence checks.
   */
  private ScannerViewBinding(@NonNull ScannerView rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView appIcon,
      @NonNull TextViewCustomFont appName, @NonNull FrameLayout bannerAdFrame,
      @NonNull ImageView icClose, @NonNull ImageView icInfo, @NonNull FrameLayout nativeAdFrame,
      @NonNull TextViewCustomFont openButton, @NonNull TextViewCustomFont progressTitle,
      @NonNull TextViewCustomFont textDone) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.bannerAdFrame = bannerAdFrame;
    this.icClose = icClose;
    this.icInfo = icInfo;
    this.nativeAdFrame = nativeAdFrame;
    this.openButton = openButton;
    this.progressTitle = progressTitle;
    this.textDone = textDone;
  }

  @Override
  @NonNull
  public ScannerView getRoot() {
    return rootView;
  }

  /**
   * The inflated root is left detached, with no parent layout params.
   */
  @NonNull
  public static ScannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ScannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root itself. parent only supplies
    // layout params here, and attaching is done separately if asked.
    View root = inflater.inflate(R.layout.scanner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScannerView, otherwise the cast in the return statement throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ScannerViewBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup first records its id, so a break carries the id of the first missing child to
      // the error below. For example, a missing ic_close stops the chain after four successful
      // lookups.
      id = R.id.animationView;
      // The lookup covers only descendants of rootView and returns null when no view has the id.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextViewCustomFont appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ic_info;
      ImageView icInfo = ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.open_button;
      TextViewCustomFont openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextViewCustomFont progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.text_done;
      TextViewCustomFont textDone = ViewBindings.findChildViewById(rootView, id);
      if (textDone == null) {
        break missingId;
      }

      return new ScannerViewBinding((ScannerView) rootView, animationView, appIcon, appName,
          bannerAdFrame, icClose, icInfo, nativeAdFrame, openButton, progressTitle, textDone);
    }
    // Only a break reaches this point. The resource name makes the message readable instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
