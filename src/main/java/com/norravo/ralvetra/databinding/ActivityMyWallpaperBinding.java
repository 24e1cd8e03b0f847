/*
 * Binds the wallpaper-list layout: inflate loads R.layout.activity_my_wallpaper and bind resolves
 * seven ids in a fixed order before the private constructor stores them with the root. Five
 * results are kept as typed views, while no_item_view and progress_item are each wrapped into
 * their own nested binding, so their inner views are reached through those objects. A missing id
 * makes bind throw with that id's resource name, so every field of a constructed binding is
 * non-null.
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
import com.norravo.ralvetra.view.IOSTabView;

public final class ActivityMyWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final FrameLayout noItemContainer;

  /**
   * Holds a LayoutNoItemWallpaperBinding built from the view with id no_item_view, not the view
   * itself.
   */
  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final IOSTabView tabView;

  @NonNull
  public final RecyclerView wallpaperList;

  private ActivityMyWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextViewCustomFont label,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull IOSTabView tabView,
      @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.label = label;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.tabView = tabView;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, the form used when the root becomes an activity's
    // content view directly.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, which bind needs; the optional attach is
    // done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_my_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id so that a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.back_button;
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
      // Found as a plain View, because only the nested binding created from it is stored.
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // Comes after the null check, so LayoutNoItemWallpaperBinding.bind is only ever given a view
      // that exists.
      LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView
          );

      id = R.id.progress_item;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      // Builds the nested loading binding the same way as no_item_view, in the same
      // null-check-then-wrap order.
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.tab_view;
      IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the nested bindings are passed in place of the two
      // raw views found above.
      return new ActivityMyWallpaperBinding((ConstraintLayout) rootView, backButton, label,
          noItemContainer, binding_noItemView, binding_progressItem, tabView, wallpaperList);
    }
    // Reached only through a break; the message names the first id in the lookup order above that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
