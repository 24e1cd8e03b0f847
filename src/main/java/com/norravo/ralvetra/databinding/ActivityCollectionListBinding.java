/*
 * Gives typed access to the views of the activity_collection_list layout, whose root is cast to
 * ConstraintLayout. inflate builds the tree and always ends in bind, which finds six children by
 * id. Four of them are stored as views. The other two, no_item_view and progress_item, are
 * included layouts and are wrapped in their own binding classes. A missing child aborts bind with
 * a NullPointerException that names the first absent id in lookup order.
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

public final class ActivityCollectionListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it must be a ConstraintLayout, or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final TextViewCustomFont label;

  /**
   * Holds the binding returned by LayoutNoItemWallpaperBinding.bind for the view found at
   * no_item_view.
   */
  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  private ActivityCollectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull RecyclerView collectionList,
      @NonNull FrameLayout errorContainer, @NonNull TextViewCustomFont label,
      @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectionList = collectionList;
    this.errorContainer = errorContainer;
    this.label = label;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which skips the addView step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is decided by attachToParent on the next lines,
    // and a null parent must not be paired with true.
    View root = inflater.inflate(R.layout.activity_collection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Every null check breaks out of this block, so control only leaves it normally through the
    // return at its end. For example, if error_container is absent, label and the later lookups
    // are never tried.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collection_list;
      RecyclerView collectionList = ViewBindings.findChildViewById(rootView, id);
      if (collectionList == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Any view type is accepted here, because the included layout's binding takes a plain View.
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

      // Runs only when all six lookups succeeded; the root cast can still throw
      // ClassCastException.
      return new ActivityCollectionListBinding((ConstraintLayout) rootView, backButton,
          collectionList, errorContainer, label, binding_noItemView, binding_progressItem);
    }
    // Converts the failed id into its full resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
