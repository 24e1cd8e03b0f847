/*
 * Holds typed references to the six required children of a ConstraintLayout-rooted layout: a
 * ViewPager2, a TabLayout, a FrameLayout and three nested bindings. inflate produces the view and
 * passes it to bind, which resolves the children one by one. bind reaches the private constructor
 * only after all six are found, so no instance exists with a missing child. The first absent id
 * ends the search and is named in a NullPointerException.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentThemNewListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutBannerCrossThemeBinding bannerList;

  @NonNull
  public final ViewPager2 featuredPager;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stores references without checking them; bind is the only place they are validated.
   */
  private FragmentThemNewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBannerCrossThemeBinding bannerList, @NonNull ViewPager2 featuredPager,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.featuredPager = featuredPager;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, not the parent; attaching, when asked
    // for, happens just below.
    View root = inflater.inflate(R.layout.fragment_them_new_list, parent, false);
    // Requires a non-null parent when true, as addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemNewListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup can jump to the error path below; a normal finish returns from inside the
    // block, so that path runs only on a miss.
    missingId: {
      id = R.id.banner_list;
      View bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }
      LayoutBannerCrossThemeBinding binding_bannerList = LayoutBannerCrossThemeBinding.bind(bannerList);

      id = R.id.featured_pager;
      // The generic lookup result is cast to ViewPager2 on assignment, so a view of another type
      // with this id throws ClassCastException instead of breaking out.
      ViewPager2 featuredPager = ViewBindings.findChildViewById(rootView, id);
      if (featuredPager == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView);

      id = R.id.progress_item;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentThemNewListBinding((ConstraintLayout) rootView, binding_bannerList,
          featuredPager, noItemContainer, binding_noItemView, binding_progressItem, tabLayout);
    }
    // Example: a layout missing only tab_layout passes the first five checks, leaves the block
    // with id equal to R.id.tab_layout, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
