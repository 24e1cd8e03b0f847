/*
 * Binds the fragment_featured_base layout: an error ScrollView, a no-item frame, a RecyclerView,
 * and the included no-item and loading layouts held as their own bindings. Callers reach it
 * through inflate, which inflates without attaching and then calls bind, or call bind on an
 * existing root. bind checks the five ids in declaration order, wrapping each included view as
 * soon as it is found, and throws a NullPointerException naming the first id that is absent.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class FragmentFeaturedBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView errorScroll;

  /**
   * noItemContainer and noItemView come from separate ids, so the frame and the included layout
   * must both be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFeaturedBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView errorScroll, @NonNull FrameLayout noItemContainer,
      @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorScroll = errorScroll;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturedBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturedBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent when one is given, yet the inflater never attaches
    // it; attachment happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_featured_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturedBaseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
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
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // The included layout is bound before later ids are checked, so its bind runs even if
      // recycler_view turns out to be missing.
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

      // The cast assumes the layout root is a ConstraintLayout, matching the rootView field and
      // the return type of getRoot.
      return new FragmentFeaturedBaseBinding((ConstraintLayout) rootView, errorScroll,
          noItemContainer, binding_noItemView, binding_progressItem, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
