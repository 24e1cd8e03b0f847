/*
 * Binds the fragment_downloaded_icon layout, exposing nine named children under a ConstraintLayout
 * root. Two of the children are included layouts, and bind wraps each in its own binding class
 * instead of exposing a raw view. bind walks the ids in declaration order, and for each included
 * layout it calls that layout's bind before continuing. A failure in either the outer lookup or an
 * inner bind therefore stops construction, and no binding is returned.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class FragmentDownloadedIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnNewPack;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final RecyclerView iconList;

  /**
   * Holds a nested binding for the view with id no_item_view, giving access to its own children
   * through that binding's fields.
   */
  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  /**
   * Also a nested binding, built from the view with id progress_item, so its children come from
   * ThemeLoadingLayoutBinding.
   */
  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final ConstraintLayout selectionBottomBar;

  @NonNull
  public final TextView selectionTitle;

  @NonNull
  public final TextView unselectedButton;

  private FragmentDownloadedIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnNewPack, @NonNull ImageView deleteButton,
      @NonNull FrameLayout errorContainer, @NonNull RecyclerView iconList,
      @NonNull LayoutNoItemWallpaperBinding noItemView, @NonNull ThemeLoadingLayoutBinding progressItem,
      @NonNull ConstraintLayout selectionBottomBar, @NonNull TextView selectionTitle,
      @NonNull TextView unselectedButton) {
    this.rootView = rootView;
    this.btnNewPack = btnNewPack;
    this.deleteButton = deleteButton;
    this.errorContainer = errorContainer;
    this.iconList = iconList;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.selectionBottomBar = selectionBottomBar;
    this.selectionTitle = selectionTitle;
    this.unselectedButton = unselectedButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the inflated layout itself; attaching to parent happens only in the
    // step below.
    View root = inflater.inflate(R.layout.fragment_downloaded_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if btn_new_pack, delete_button and error_container are found but icon_list is
    // not, id equals R.id.icon_list when the block exits, and the included layouts are never
    // bound.
    missingId: {
      id = R.id.btn_new_pack;
      CardView btnNewPack = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPack == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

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
      // Looked up as a plain View, because only its presence is checked here; the inner bind below
      // handles its children.
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // This inner bind runs before progress_item and the later ids are searched, so an error
      // raised for this layout's own children is reported before any later outer id is checked.
      LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView);

      id = R.id.progress_item;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      // Like the call above, an exception from this inner bind propagates out of this method
      // unchanged instead of reaching the missing-id path below.
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.selection_bottom_bar;
      ConstraintLayout selectionBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBottomBar == null) {
        break missingId;
      }

      id = R.id.selection_title;
      TextView selectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitle == null) {
        break missingId;
      }

      id = R.id.unselected_button;
      TextView unselectedButton = ViewBindings.findChildViewById(rootView, id);
      if (unselectedButton == null) {
        break missingId;
      }

      // The nested bindings are passed in place of the raw included views, so callers reach those
      // roots only through each binding's getRoot.
      return new FragmentDownloadedIconBinding((ConstraintLayout) rootView, btnNewPack, deleteButton,
          errorContainer, iconList, binding_noItemView, binding_progressItem, selectionBottomBar,
          selectionTitle, unselectedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
