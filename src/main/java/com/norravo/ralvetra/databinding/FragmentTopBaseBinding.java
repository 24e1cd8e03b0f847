/*
 * Binds a ConstraintLayout-rooted layout and exposes six required children: a ScrollView, a
 * TextViewCustomFont, a FrameLayout, a RecyclerView and two nested bindings. Whether created
 * through inflate or handed an existing view, construction passes through bind. bind resolves the
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class FragmentTopBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView errorScroll;

  @NonNull
  public final TextViewCustomFont filter;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTopBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView errorScroll, @NonNull TextViewCustomFont filter,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorScroll = errorScroll;
    this.filter = filter;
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
  public static FragmentTopBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false so inflate returns the layout root, not the parent, keeping
    // bind's root cast valid whatever parent is passed.
    View root = inflater.inflate(R.layout.fragment_top_base, parent, false);
    // attachToParent true needs a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break from any step skips the return at the end of the block and lands on the error path
    // with id set to the view that was missing.
    missingId: {
      id = R.id.error_scroll;
      // The lookup's generic result is cast to ScrollView on assignment, so a view with this id of
      // another type throws ClassCastException rather than breaking out.
      ScrollView errorScroll = ViewBindings.findChildViewById(rootView, id);
      if (errorScroll == null) {
        break missingId;
      }

      id = R.id.filter;
      TextViewCustomFont filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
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
      // The nested binding is created as soon as no_item_view is found, before progress_item is
      // searched.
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

      return new FragmentTopBaseBinding((ConstraintLayout) rootView, errorScroll, filter,
          noItemContainer, binding_noItemView, binding_progressItem, recyclerView);
    }
    // Example: a layout with error_scroll and filter but no no_item_container leaves with id equal
    // to R.id.no_item_container, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
