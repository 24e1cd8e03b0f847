/*
 * Wraps the albums list screen: a ConstraintLayout root holding a RecyclerView list and an
 * included top bar. bind finds the list, then finds the top bar as a plain view and binds it with
 * GalleryAlbumTopBarBinding, nesting that binding as a field. A missing list or top bar view makes
 * bind throw a NullPointerException naming the id. Building the nested binding is left to
 * GalleryAlbumTopBarBinding.bind, so any failure there surfaces from this bind call as well.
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

import com.elsanor.iosgallery.lib.R;

public final class FragmentAlbumsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the top bar's own binding object, not a View; its views are reached through this field.
   */
  @NonNull
  public final GalleryAlbumTopBarBinding topBar;

  private FragmentAlbumsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull GalleryAlbumTopBarBinding topBar) {
    this.rootView = rootView;
    this.list = list;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_albums_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumsListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception names the view that is missing.
    int id;
    missingId: {
      // list is looked up first, so when it and the top bar are both missing the error names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Typed as a plain View, since only its presence is checked here before it is handed to the
      // nested binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Binds the found top bar view with its own binding class, so its children are resolved
      // there rather than here.
      GalleryAlbumTopBarBinding binding_topBar = GalleryAlbumTopBarBinding.bind(topBar);

      // The root must be a ConstraintLayout for this cast.
      return new FragmentAlbumsListBinding((ConstraintLayout) rootView, list, binding_topBar);
    }
    // Covers only this class's two lookups; a failure inside the nested bind is not caught here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
