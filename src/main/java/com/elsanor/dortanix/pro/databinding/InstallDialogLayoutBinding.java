/*
 * Binds the install_dialog_layout tree, whose root is a ConstraintLayout, to ten required children
 * of mixed view types. inflate builds the tree and calls bind, which checks each ID in field
 * order. bind then either builds the binding or throws naming the first ID it does not find. The
 * fields are final and set once in the private constructor, so a returned binding holds every
 * view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class InstallDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextViewCustomFont appName;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final FrameLayout nativeAdFrameRight;

  @NonNull
  public final TextViewCustomFont openButton;

  @NonNull
  public final TextViewCustomFont progressTitle;

  @NonNull
  public final TextViewCustomFont textDone;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private InstallDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView appIcon,
      @NonNull TextViewCustomFont appName, @NonNull ImageView icClose, @NonNull ImageView icInfo,
      @NonNull FrameLayout nativeAdFrame, @NonNull FrameLayout nativeAdFrameRight,
      @NonNull TextViewCustomFont openButton, @NonNull TextViewCustomFont progressTitle,
      @NonNull TextViewCustomFont textDone) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.icClose = icClose;
    this.icInfo = icInfo;
    this.nativeAdFrame = nativeAdFrame;
    this.nativeAdFrameRight = nativeAdFrameRight;
    this.openButton = openButton;
    this.progressTitle = progressTitle;
    this.textDone = textDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still derives layout params from it;
    // attaching happens only through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.install_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null stops the rest. If both ic_close and
      // text_done are absent, only ic_close is reported.
      id = R.id.animationView;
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
      // Both ad frames are required, so a layout without native_ad_frame_right fails at the next
      // lookup instead of leaving a null field.
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.native_ad_frame_right;
      FrameLayout nativeAdFrameRight = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrameRight == null) {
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

      // Reached only when all ten lookups found a view; the root itself is cast, not searched for.
      return new InstallDialogLayoutBinding((ConstraintLayout) rootView, animationView, appIcon,
          appName, icClose, icInfo, nativeAdFrame, nativeAdFrameRight, openButton, progressTitle,
          textDone);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, for
    // example one ending in id/app_name when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
