/*
 * Binds the activity_app_lib layout, whose ConstraintLayout root holds several views: an action
 * bar with back, label and manage controls, a banner ad frame, a card, a RecyclerView and a
 * LoadingView. bind checks eight child IDs in a fixed order. It builds the binding only when all
 * eight are present, and otherwise throws with the name of the first one missing. inflate creates
 * the tree and then calls bind, so both routes apply the same check.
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

import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ActivityAppLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextViewCustomFont actionBack;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final TextViewCustomFont actionManage;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final CardView items;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final LoadingView loadingView;

  /**
   * This is a public alias of the root. Code that uses it or getRoot reaches the same
   * ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ActivityAppLibBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextViewCustomFont actionBack, @NonNull ConstraintLayout actionBar,
      @NonNull TextViewCustomFont actionBarLabel, @NonNull TextViewCustomFont actionManage,
      @NonNull FrameLayout bannerAdFrame, @NonNull CardView items, @NonNull RecyclerView listItem,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.actionBar = actionBar;
    this.actionBarLabel = actionBarLabel;
    this.actionManage = actionManage;
    this.bannerAdFrame = bannerAdFrame;
    this.items = items;
    this.listItem = listItem;
    this.loadingView = loadingView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAppLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params that suit that
    // parent. When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_app_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLibBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the absent view. For
    // example, if action_back and action_bar are found but action_bar_label is not, the exception
    // reports action_bar_label, and the later five IDs are never searched.
    missingId: {
      id = R.id.action_back;
      TextViewCustomFont actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_label;
      TextViewCustomFont actionBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLabel == null) {
        break missingId;
      }

      id = R.id.action_manage;
      TextViewCustomFont actionManage = ViewBindings.findChildViewById(rootView, id);
      if (actionManage == null) {
        break missingId;
      }

      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.items;
      CardView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.list_item;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed. It throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ActivityAppLibBinding(rootView_, actionBack, actionBar, actionBarLabel,
          actionManage, bannerAdFrame, items, listItem, loadingView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
