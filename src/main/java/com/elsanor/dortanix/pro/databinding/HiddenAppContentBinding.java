/*
 * Binds the hidden_app_content layout: a ConstraintLayout root with six required children,
 * including a RecyclerView and three TextViewCustomFont views. The inflate overloads, or a direct
 * call to bind on an existing root, all end in bind. bind searches the root's descendants for each
 * ID in turn and throws a NullPointerException naming the first absent one. All fields are
 * therefore non-null once a binding exists, and getRoot returns the root for adding to a
 * hierarchy.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class HiddenAppContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final TextViewCustomFont desHiddenApp;

  /**
   * Only the view is bound here. This class sets no adapter or layout manager, so the caller must
   * supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView rcvHiddenApps;

  @NonNull
  public final CardView settingsView;

  @NonNull
  public final TextViewCustomFont txtEmptyResult;

  @NonNull
  public final TextViewCustomFont txtLoading;

  private HiddenAppContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdFrame, @NonNull TextViewCustomFont desHiddenApp,
      @NonNull RecyclerView rcvHiddenApps, @NonNull CardView settingsView,
      @NonNull TextViewCustomFont txtEmptyResult, @NonNull TextViewCustomFont txtLoading) {
    this.rootView = rootView;
    this.bannerAdFrame = bannerAdFrame;
    this.desHiddenApp = desHiddenApp;
    this.rcvHiddenApps = rcvHiddenApps;
    this.settingsView = settingsView;
    this.txtEmptyResult = txtEmptyResult;
    this.txtLoading = txtLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenAppContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout attributes are dropped and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenAppContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below, rather than through the inflater, keeps the return value the layout
    // root instead of parent.
    View root = inflater.inflate(R.layout.hidden_app_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenAppContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.des_hidden_app;
      TextViewCustomFont desHiddenApp = ViewBindings.findChildViewById(rootView, id);
      if (desHiddenApp == null) {
        break missingId;
      }

      id = R.id.rcv_hidden_apps;
      RecyclerView rcvHiddenApps = ViewBindings.findChildViewById(rootView, id);
      if (rcvHiddenApps == null) {
        break missingId;
      }

      // general_content's binding also looks up settings_view. IDs in R are shared across layouts,
      // so each binding finds the copy inside its own root.
      id = R.id.settings_view;
      CardView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.txt_empty_result;
      TextViewCustomFont txtEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyResult == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextViewCustomFont txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, after all six lookups
      // have succeeded.
      return new HiddenAppContentBinding((ConstraintLayout) rootView, bannerAdFrame, desHiddenApp,
          rcvHiddenApps, settingsView, txtEmptyResult, txtLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
