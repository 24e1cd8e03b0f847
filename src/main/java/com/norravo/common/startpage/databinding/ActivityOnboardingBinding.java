/*
 * Gives typed access to the views of the activity_onboarding layout, including a ViewPager2 and a
 * Material TabLayout, under a FrameLayout root. An inflate overload passes the inflated view to
 * bind, or a caller can give an existing view straight to bind. bind looks up eight children in a
 * fixed order and returns a holder only if all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root is held only in the private field
 * that getRoot returns.
 */
package com.norravo.common.startpage.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.startpage.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * The only stored reference to the root view. There is no public root field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout llTab;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView progressItem;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adsFrame, @NonNull ConstraintLayout contentContainer,
      @NonNull View divider, @NonNull FrameLayout llTab, @NonNull FrameLayout loadingView,
      @NonNull ImageView progressItem, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adsFrame = adsFrame;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.llTab = llTab;
    this.loadingView = loadingView;
    this.progressItem = progressItem;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the view comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate time so the returned view is the layout root, and the flag only
    // controls adding it afterwards. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the view that was not found.
    missingId: {
      id = R.id.ads_frame;
      FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
      if (adsFrame == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      FrameLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      // These two ids are written in camelCase, unlike the snake_case ids above, so R.id.tabLayout
      // and R.id.viewPager must match the layout's id spelling exactly.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting requires the view passed to bind to be a FrameLayout. Another type throws
      // ClassCastException here, after all eight lookups have passed.
      return new ActivityOnboardingBinding((FrameLayout) rootView, adsFrame, contentContainer,
          divider, llTab, loadingView, progressItem, tabLayout, viewPager);
    }
    // Turns the id of the failed step into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
