/*
 * Binds the app_ready_layout screen to typed fields. It is a ConstraintLayout with title and
 * content text, open, go-back and close controls, two ad frames, portrait and landscape dividers
 * and an overlay view. inflate passes the inflated root to bind, which resolves eleven required
 * children in declaration order, takes one more field directly from the root, and throws on the
 * first missing id. The resulting holder has only final fields and exposes the root through
 * getRoot.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AppReadyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrameOpenApp;

  @NonNull
  public final FrameLayout adFrameOpenAppRight;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextViewCustomFont contentAppReady;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View dividerLandOpenApp;

  @NonNull
  public final View dividerPortraitOpenApp;

  @NonNull
  public final TextViewCustomFont goBackBtn;

  /**
   * Set to the root view itself, so it is the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout openAppContainer;

  @NonNull
  public final TextViewCustomFont openBtn;

  @NonNull
  public final View overView;

  @NonNull
  public final TextViewCustomFont title;

  private AppReadyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrameOpenApp, @NonNull FrameLayout adFrameOpenAppRight,
      @NonNull ImageView closeBtn, @NonNull TextViewCustomFont contentAppReady,
      @NonNull ConstraintLayout contentContainer, @NonNull View dividerLandOpenApp,
      @NonNull View dividerPortraitOpenApp, @NonNull TextViewCustomFont goBackBtn,
      @NonNull ConstraintLayout openAppContainer, @NonNull TextViewCustomFont openBtn,
      @NonNull View overView, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.adFrameOpenApp = adFrameOpenApp;
    this.adFrameOpenAppRight = adFrameOpenAppRight;
    this.closeBtn = closeBtn;
    this.contentAppReady = contentAppReady;
    this.contentContainer = contentContainer;
    this.dividerLandOpenApp = dividerLandOpenApp;
    this.dividerPortraitOpenApp = dividerPortraitOpenApp;
    this.goBackBtn = goBackBtn;
    this.openAppContainer = openAppContainer;
    this.openBtn = openBtn;
    this.overView = overView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppReadyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppReadyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. When attachToParent is
    // true that root is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.app_ready_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppReadyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the constructor's parameter order, and a break leaves id at the lookup that
    // failed. If close_btn is missing, the two ad frames have already been found, the error names
    // close_btn, and the remaining views are never searched.
    missingId: {
      id = R.id.ad_frame_open_app;
      FrameLayout adFrameOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (adFrameOpenApp == null) {
        break missingId;
      }

      id = R.id.ad_frame_open_app_right;
      FrameLayout adFrameOpenAppRight = ViewBindings.findChildViewById(rootView, id);
      if (adFrameOpenAppRight == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_app_ready;
      TextViewCustomFont contentAppReady = ViewBindings.findChildViewById(rootView, id);
      if (contentAppReady == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider_land_open_app;
      View dividerLandOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (dividerLandOpenApp == null) {
        break missingId;
      }

      id = R.id.divider_portrait_open_app;
      View dividerPortraitOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (dividerPortraitOpenApp == null) {
        break missingId;
      }

      id = R.id.go_back_btn;
      TextViewCustomFont goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      // openAppContainer is the root cast to ConstraintLayout rather than a child lookup. So id is
      // not updated here, and this step cannot trigger the missing-view error.
      ConstraintLayout openAppContainer = (ConstraintLayout) rootView;

      id = R.id.open_btn;
      TextViewCustomFont openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.over_view;
      View overView = ViewBindings.findChildViewById(rootView, id);
      if (overView == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and openAppContainer point to
      // the same ConstraintLayout.
      return new AppReadyLayoutBinding((ConstraintLayout) rootView, adFrameOpenApp,
          adFrameOpenAppRight, closeBtn, contentAppReady, contentContainer, dividerLandOpenApp,
          dividerPortraitOpenApp, goBackBtn, openAppContainer, openBtn, overView, title);
    }
    // Reached only through a break. getResourceName converts the remembered integer id to its
    // package:id/name form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
