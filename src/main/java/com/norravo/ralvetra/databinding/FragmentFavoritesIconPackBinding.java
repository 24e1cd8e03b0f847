/*
 * Binds the fragment_favorites_icon_pack layout, exposing an error frame, an icon RecyclerView and
 * two included layouts wrapped in their own binding types. The inflate overloads inflate the
 * layout and pass its root to bind, which resolves the four ids in a fixed order and builds the
 * instance only if all are present. The included no-item and loading views are stored as their
 * bindings, not as plain views, so callers reach their children through those objects.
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

public final class FragmentFavoritesIconPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  /**
   * Private constructor: instances come only from bind, after every lookup has passed its null
   * check.
   */
  private FragmentFavoritesIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorContainer, @NonNull RecyclerView iconList,
      @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.iconList = iconList;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites_icon_pack, parent, false);
    // With attachToParent true this calls addView on parent, so a null parent only works with
    // false; the single-argument inflate always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesIconPackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.icon_list;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Looked up as a plain View because the field holds the included layout's binding; the view
      // is wrapped only once it is known to exist.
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

      return new FragmentFavoritesIconPackBinding((ConstraintLayout) rootView, errorContainer,
          iconList, binding_noItemView, binding_progressItem);
    }
    // id still holds the lookup that failed; for instance a missing icon_list stops the checks
    // before no_item_view and progress_item are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
