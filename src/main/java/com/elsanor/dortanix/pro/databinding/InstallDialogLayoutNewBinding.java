/*
 * Binds the install_dialog_layout_new tree, rooted in a ConstraintLayout, to twenty-one required
 * children. One of those children is an included layout wrapped in its own AppReadyLayoutBinding.
 * Callers either inflate through one of the two overloads, which hand the new tree to bind, or
 * call bind on a tree they already hold. bind looks the IDs up in a fixed order, stops at the
 * first absent one and throws with its resource name. Otherwise it passes every view to the
 * private constructor, so a returned binding has all fields filled.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class InstallDialogLayoutNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final FrameLayout appIconContainer;

  @NonNull
  public final TextViewCustomFont appName;

  /**
   * Holds the wrapper built by AppReadyLayoutBinding.bind for the included view, not the raw view
   * itself.
   */
  @NonNull
  public final AppReadyLayoutBinding appReadyLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextViewCustomFont btnDone;

  @NonNull
  public final LinearLayout buttonAction;

  /**
   * Typed as plain View, so callers get only View methods on these dividers unless they cast.
   */
  @NonNull
  public final View dividerLand;

  @NonNull
  public final View dividerPortrait;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final FrameLayout nativeAdFrameRight;

  /**
   * openButton is an ImageView here, unlike the text view of the same name in
   * InstallDialogLayoutBinding, so code shared between the two dialogs must handle the different
   * types.
   */
  @NonNull
  public final ImageView openButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustomFont progressTitle;

  @NonNull
  public final ImageView storeButton;

  @NonNull
  public final View storeDivider;

  @NonNull
  public final TextViewCustomFont txtAppSize;

  @NonNull
  public final TextViewCustomFont txtAppVersion;

  @NonNull
  public final TextViewCustomFont txtProgress;

  /**
   * Only bind calls this, after every lookup and the nested bind have succeeded, so each field is
   * non-null.
   */
  private InstallDialogLayoutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull FrameLayout appIconContainer,
      @NonNull TextViewCustomFont appName, @NonNull AppReadyLayoutBinding appReadyLayout,
      @NonNull ImageView btnClose, @NonNull TextViewCustomFont btnDone,
      @NonNull LinearLayout buttonAction, @NonNull View dividerLand, @NonNull View dividerPortrait,
      @NonNull ImageView infoButton, @NonNull View infoDivider, @NonNull FrameLayout nativeAdFrame,
      @NonNull FrameLayout nativeAdFrameRight, @NonNull ImageView openButton,
      @NonNull ProgressBar progressBar, @NonNull TextViewCustomFont progressTitle,
      @NonNull ImageView storeButton, @NonNull View storeDivider,
      @NonNull TextViewCustomFont txtAppSize, @NonNull TextViewCustomFont txtAppVersion,
      @NonNull TextViewCustomFont txtProgress) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appIconContainer = appIconContainer;
    this.appName = appName;
    this.appReadyLayout = appReadyLayout;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.buttonAction = buttonAction;
    this.dividerLand = dividerLand;
    this.dividerPortrait = dividerPortrait;
    this.infoButton = infoButton;
    this.infoDivider = infoDivider;
    this.nativeAdFrame = nativeAdFrame;
    this.nativeAdFrameRight = nativeAdFrameRight;
    this.openButton = openButton;
    this.progressBar = progressBar;
    this.progressTitle = progressTitle;
    this.storeButton = storeButton;
    this.storeDivider = storeDivider;
    this.txtAppSize = txtAppSize;
    this.txtAppVersion = txtAppVersion;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallDialogLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no parent-derived layout
    // params and is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallDialogLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false derives layout params from it without
    // attaching; addView below does the attaching, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.install_dialog_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallDialogLayoutNewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null. With btn_done and txt_progress both
      // absent, for example, only btn_done is reported.
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_icon_container;
      FrameLayout appIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (appIconContainer == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextViewCustomFont appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_ready_layout;
      // The included layout's root is fetched as a plain View and wrapped on the next line. An
      // exception from AppReadyLayoutBinding.bind propagates before btn_close is looked up.
      View appReadyLayout = ViewBindings.findChildViewById(rootView, id);
      if (appReadyLayout == null) {
        break missingId;
      }
      AppReadyLayoutBinding binding_appReadyLayout = AppReadyLayoutBinding.bind(appReadyLayout);

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextViewCustomFont btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.button_action;
      LinearLayout buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.divider_land;
      View dividerLand = ViewBindings.findChildViewById(rootView, id);
      if (dividerLand == null) {
        break missingId;
      }

      id = R.id.divider_portrait;
      View dividerPortrait = ViewBindings.findChildViewById(rootView, id);
      if (dividerPortrait == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_divider;
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      // Both ad frames are required here, as in InstallDialogLayoutBinding, so a layout variant
      // lacking either one fails at its lookup.
      id = R.id.native_ad_frame;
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
      ImageView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextViewCustomFont progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.store_button;
      ImageView storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      id = R.id.store_divider;
      View storeDivider = ViewBindings.findChildViewById(rootView, id);
      if (storeDivider == null) {
        break missingId;
      }

      id = R.id.txt_app_size;
      TextViewCustomFont txtAppSize = ViewBindings.findChildViewById(rootView, id);
      if (txtAppSize == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      TextViewCustomFont txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextViewCustomFont txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root is cast rather than searched
      // for, so a root that is not a ConstraintLayout throws ClassCastException here.
      return new InstallDialogLayoutNewBinding((ConstraintLayout) rootView, appIcon, appIconContainer,
          appName, binding_appReadyLayout, btnClose, btnDone, buttonAction, dividerLand,
          dividerPortrait, infoButton, infoDivider, nativeAdFrame, nativeAdFrameRight, openButton,
          progressBar, progressTitle, storeButton, storeDivider, txtAppSize, txtAppVersion,
          txtProgress);
    }
    // getResourceName maps the failed numeric ID to its package:type/entry form, so a missing
    // txt_app_size, for example, is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
