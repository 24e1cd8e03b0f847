/*
 * Holds typed references to the views of the fragment_gallery_grid layout: the grid list, several
 * text views, a shadow view and the included top bar bound as a GalleryTopBarBinding. The inflate
 * overloads inflate the layout and pass the root to bind. bind checks seven children in declared
 * order and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id. Fields are final and set once, so each binding
 * stays tied to the one view tree it was built from.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class FragmentGalleryGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont accessButton;

  @NonNull
  public final TextViewCustomFont albumName;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextViewCustomFont noPermission;

  /**
   * Typed only as View, so any view class under shadow_view is accepted without a cast failure.
   */
  @NonNull
  public final View shadowView;

  /**
   * Built by GalleryTopBarBinding.bind from the top_bar child, and only after the other six
   * lookups have succeeded.
   */
  @NonNull
  public final GalleryTopBarBinding topBar;

  private FragmentGalleryGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont accessButton, @NonNull TextViewCustomFont albumName,
      @NonNull TextViewCustomFont emptyText, @NonNull RecyclerView grid,
      @NonNull TextViewCustomFont noPermission, @NonNull View shadowView,
      @NonNull GalleryTopBarBinding topBar) {
    this.rootView = rootView;
    this.accessButton = accessButton;
    this.albumName = albumName;
    this.emptyText = emptyText;
    this.grid = grid;
    this.noPermission = noPermission;
    this.shadowView = shadowView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryGridBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.access_button;
      TextViewCustomFont accessButton = ViewBindings.findChildViewById(rootView, id);
      if (accessButton == null) {
        break missingId;
      }

      id = R.id.album_name;
      TextViewCustomFont albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.no_permission;
      TextViewCustomFont noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      GalleryTopBarBinding binding_topBar = GalleryTopBarBinding.bind(topBar);

      // The cast requires the layout root to be a ConstraintLayout, and it runs only after all
      // seven children are found.
      return new FragmentGalleryGridBinding((ConstraintLayout) rootView, accessButton, albumName,
          emptyText, grid, noPermission, shadowView, binding_topBar);
    }
    // Reached only by a break, so id holds the last id assigned, which is the missing one. For
    // example, it holds access_button if that lookup is the first to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
