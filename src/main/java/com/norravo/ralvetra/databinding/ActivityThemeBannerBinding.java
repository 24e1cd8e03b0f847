/*
 * Binds the activity_theme_banner layout. inflate builds the view tree, and bind collects six
 * children into final fields: the back button, the label, the empty-state frame, two included
 * sub-layouts and the wallpaper RecyclerView. The two includes are not kept as plain views. Each
 * is wrapped at once by its own binding class, LayoutNoItemWallpaperBinding or
 * ThemeLoadingLayoutBinding, so callers reach their inner views through those nested objects.
 * Every field of a built instance is set; a missing id makes bind throw instead of returning.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivityThemeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView wallpaperList;

  /**
   * Takes the two included layouts as their binding objects, not as views, so the nested wrappers
   * are built before this runs.
   */
  private ActivityThemeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextViewCustomFont label,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.label = label;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_theme_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBannerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      // Lookups follow field order, so with several views absent the reported id is the first
      // missing one in this sequence.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Found as a plain View because its children are resolved by the included layout's own
      // binding, which is created on the next line.
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView);

      id = R.id.progress_item;
      // Same pattern as no_item_view: the lookup must succeed before
      // ThemeLoadingLayoutBinding.bind is handed the view.
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.wallpaper_list;
      // The typed assignment from the generic finder throws ClassCastException if the view with
      // this id is not a RecyclerView.
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a different root element
      // fails here with ClassCastException.
      return new ActivityThemeBannerBinding((ConstraintLayout) rootView, backButton, label,
          noItemContainer, binding_noItemView, binding_progressItem, wallpaperList);
    }
    // Only reached by a break, with id left at the lookup that returned null. The resource name
    // makes the message name the view, not just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
