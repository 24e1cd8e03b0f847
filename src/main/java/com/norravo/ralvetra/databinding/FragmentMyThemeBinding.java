/*
 * Inflates or adopts a layout rooted in a ConstraintLayout and keeps typed references to its four
 * required children, two of them as nested bindings. Both inflate overloads end in bind. bind
 * searches the children by id in a fixed order and calls the private constructor only when all are
 * found; otherwise it throws with the first missing id.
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

public final class FragmentMyThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView wallpaperList;

  private FragmentMyThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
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
  public static FragmentMyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is never attached and gets no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than the parent, which bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_my_theme, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyThemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves it on the missing view; with
    // no_item_view absent, id ends as R.id.no_item_view and the two later lookups never run.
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
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.wallpaper_list;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      return new FragmentMyThemeBinding((ConstraintLayout) rootView, noItemContainer,
          binding_noItemView, binding_progressItem, wallpaperList);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
