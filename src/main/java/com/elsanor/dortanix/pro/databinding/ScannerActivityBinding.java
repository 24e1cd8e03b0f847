/*
 * Wraps the scanner_activity layout so callers get typed references to its ConstraintLayout root
 * and ten required child views. Either inflate overload loads the layout and passes its root to
 * bind. bind looks up every child by id in a fixed order and builds the holder through the private
 * constructor. If the tree lacks any of those ids, bind throws instead of returning a partly
 * filled binding, so every public field is non-null once an instance exists.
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

/**
 * Every field is final and set once in the constructor, so one instance stays tied to one inflated
 * view tree.
 */
public final class ScannerActivityBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * The constructor is private so that instances come only from bind, which has already checked
   * that each argument was found.
   */
  private ScannerActivityBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates without a parent, so the root gets no parent layout params until
   * someone adds it to a container.
   */
  @NonNull
  public static ScannerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   */
  @NonNull
  public static ScannerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than parent,
    // while parent still supplies layout params. Attaching then happens explicitly below.
    View root = inflater.inflate(R.layout.scanner_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the binding describes the same tree whether or not it was
    // added to parent.
    return bind(root);
  }

  /**
   * bind also works on a tree inflated elsewhere. rootView must itself be a ConstraintLayout, or
   * the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ScannerActivityBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the failing id in it. For example, if
      // app_name is absent, the first two lookups succeed, id still holds R.id.app_name, and the
      // exception names that resource.
      id = R.id.animationView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when nothing matches.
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

      // Reached only when all ten lookups succeeded, so no constructor argument can be null.
      return new ScannerActivityBinding((ConstraintLayout) rootView, animationView, appIcon,
          appName, bannerAdFrame, icClose, icInfo, nativeAdFrame, openButton, progressTitle,
          textDone);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
