/*
 * Binds item_albums_list, whose root is itself the RecyclerView. So bind does no child lookup, and
 * rootView and albumsList refer to the same view.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

public final class ItemAlbumsListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView albumsList;

  private ItemAlbumsListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView albumsList) {
    this.rootView = rootView;
    this.albumsList = albumsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by hand below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_albums_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumsListBinding bind(@NonNull View rootView) {
    // Explicit null check, since with no child lookup the cast below would let null through into
    // the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView albumsList = (RecyclerView) rootView;

    return new ItemAlbumsListBinding((RecyclerView) rootView, albumsList);
  }
}
