/*
 * Binds the activity_category_detail layout, whose root must be a ConstraintLayout, to typed
 * fields. The inflate overloads build the tree and pass its root to bind. bind looks up nine
 * children in a fixed order and stops at the first one that is missing, reporting its resource
 * name. Two of the children, no_item_view and progress_item, are included layouts. For each of
 * these, bind stores a nested binding object rather than the raw view, so callers reach their
 * inner views through noItemView and progressItem.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivityCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ScrollView errorScroll;

  @NonNull
  public final FrameLayout noItemContainer;

  /**
   * A nested binding built by LayoutNoItemWallpaperBinding.bind from the view found at
   * no_item_view, not that view itself.
   */
  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  /**
   * A nested binding over the view found at progress_item, produced by
   * ThemeLoadingLayoutBinding.bind.
   */
  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont txtTitle;

  private ActivityCategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnSearch, @NonNull ImageView btnSort,
      @NonNull ScrollView errorScroll, @NonNull FrameLayout noItemContainer,
      @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustomFont txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.errorScroll = errorScroll;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false means layout params come from the parent, but the root is added to
    // it only by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field order and break at the first null, so only the earliest missing id is
    // reported, even if later ones are absent too.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.error_scroll;
      ScrollView errorScroll = ViewBindings.findChildViewById(rootView, id);
      if (errorScroll == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Looked up as a plain View because only the included layout's binding needs its concrete
      // type; the nested bind call after the null check receives it.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomFont txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every lookup has passed, so a missing view is
      // reported before a wrong root type.
      return new ActivityCategoryDetailBinding((ConstraintLayout) rootView, btnBack, btnSearch,
          btnSort, errorScroll, noItemContainer, binding_noItemView, binding_progressItem,
          recyclerView, txtTitle);
    }
    // Reached only after a break; id then still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
