/*
 * Binds the all_app_name_fragment layout: a ConstraintLayout root with an action bar, a banner ad
 * frame, a card, a RecyclerView and a LoadingView. The inflate overloads build the tree and pass
 * it to bind, which resolves each child by ID in order and fails on the first one absent. The
 * action bar is an included layout, so its view is handed to ActionBarSettingsBinding.bind and
 * exposed as that nested binding rather than as a plain view.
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
import com.elsanor.dortanix.pro.R;

public final class AllAppNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the action_bar view; its own child views are reached through it.
   */
  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final CardView items;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final LoadingView loadingView;

  private AllAppNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull FrameLayout bannerAdFrame,
      @NonNull CardView items, @NonNull RecyclerView listItem, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bannerAdFrame = bannerAdFrame;
    this.items = items;
    this.listItem = listItem;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself; with
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.all_app_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppNameFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining IDs are looked up, so any failure it raises
      // comes ahead of the checks for banner_ad_frame and the later views.
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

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

      return new AllAppNameFragmentBinding((ConstraintLayout) rootView, binding_actionBar,
          bannerAdFrame, items, listItem, loadingView);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
