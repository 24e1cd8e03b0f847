/*
 * Binds the views of a layout rooted at a ConstraintLayout, which contains a nested
 * ConstraintLayout and a LinearLayout among its children, to typed fields. inflate builds the tree
 * and hands the root to bind. bind looks up six children in order and stops at the first absent
 * one with a NullPointerException naming its id. Otherwise it casts the root and builds the
 * binding through the private constructor.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class SimpleOptimizeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnOpen;

  /**
   * A second ConstraintLayout found by id; it is a descendant, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout containerDone;

  @NonNull
  public final LinearLayout containerLoading;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextViewCustomFont txtAppName;

  @NonNull
  public final TextViewCustomFont txtContainAds;

  /**
   * Private so that instances come only from bind, after all six views have been found non-null.
   */
  private SimpleOptimizeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnOpen, @NonNull ConstraintLayout containerDone,
      @NonNull LinearLayout containerLoading, @NonNull ImageView imgIcon,
      @NonNull TextViewCustomFont txtAppName, @NonNull TextViewCustomFont txtContainAds) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.containerDone = containerDone;
    this.containerLoading = containerLoading;
    this.imgIcon = imgIcon;
    this.txtAppName = txtAppName;
    this.txtContainAds = txtContainAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleOptimizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleOptimizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the ConstraintLayout root as the return value for bind; with a non-null parent,
    // the root still gains that parent's layout params.
    View root = inflater.inflate(R.layout.simple_optimize_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleOptimizeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_open;
      TextViewCustomFont btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.container_done;
      // The stored type is checked by an implicit cast at this assignment, so a view of another
      // type under container_done fails with ClassCastException rather than with the missing-view
      // error.
      ConstraintLayout containerDone = ViewBindings.findChildViewById(rootView, id);
      if (containerDone == null) {
        break missingId;
      }

      id = R.id.container_loading;
      LinearLayout containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextViewCustomFont txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      // Last check; reaching the return below means every id from btn_open through txt_contain_ads
      // was found.
      id = R.id.txt_contain_ads;
      TextViewCustomFont txtContainAds = ViewBindings.findChildViewById(rootView, id);
      if (txtContainAds == null) {
        break missingId;
      }

      return new SimpleOptimizeLayoutBinding((ConstraintLayout) rootView, btnOpen, containerDone,
          containerLoading, imgIcon, txtAppName, txtContainAds);
    }
    // Reached only through a break, with id holding the absent view's id; for example, it holds
    // R.id.img_icon when btn_open and both containers exist but img_icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
