/*
 * Binds the fragment_featured_list_theme layout, exposing a no-item frame, a theme RecyclerView,
 * and the included no-item and loading layouts as nested bindings. inflate produces the root and
 * hands it to bind. bind resolves the four ids in order, wraps the included views, and either
 * returns an instance or throws naming the first missing id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class FragmentFeaturedListThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView themeList;

  /**
   * Each field is final and assigned once here, and bind is the only caller, so every view field
   * comes from a lookup that passed its null check.
   */
  private FragmentFeaturedListThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView themeList) {
    this.rootView = rootView;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.themeList = themeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturedListThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturedListThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given, so that attaching happens
    // once, through addView, and only on request.
    View root = inflater.inflate(R.layout.fragment_featured_list_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturedListThemeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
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
      // Like the no-item view, the loading view is wrapped in its binding before theme_list is
      // looked up, so a missing theme_list is reported after both nested binds have run.
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.theme_list;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      return new FragmentFeaturedListThemeBinding((ConstraintLayout) rootView, noItemContainer,
          binding_noItemView, binding_progressItem, themeList);
    }
    // Example: a root lacking progress_item leaves id equal to R.id.progress_item, and
    // getResourceName turns it into the package:id/progress_item form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
