/*
 * Binds the fragment_album screen: a ConstraintLayout root with a RecyclerView of albums and three
 * TextViewCustomFont views used as an access button, an empty-state text and a no-permission text.
 * inflate creates the tree and forwards its root to bind. bind searches for the four children in
 * turn and returns a binding only when all exist, so every public field is non-null.
 */
package com.elsanor.dortanix.pro.databinding;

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
import com.elsanor.dortanix.pro.R;

/**
 * TextViewCustomFont here is the com.norravo.common.viewlib class, not the launcher3 settings one
 * that some sibling bindings use. Swapping the import changes which view type each lookup must
 * find.
 */
public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont accessButton;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final TextViewCustomFont noPermission;

  @NonNull
  public final RecyclerView rvAlbum;

  private FragmentAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont accessButton, @NonNull TextViewCustomFont emptyText,
      @NonNull TextViewCustomFont noPermission, @NonNull RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.accessButton = accessButton;
    this.emptyText = emptyText;
    this.noPermission = noPermission;
    this.rvAlbum = rvAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but not attachment, so it returns the
    // ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // The first null lookup breaks out with id naming that view; for example, a layout lacking
    // rv_album passes the three text checks and then reports rv_album.
    missingId: {
      id = R.id.access_button;
      // The target type is taken from the variable, so a view with this id of a different class
      // throws ClassCastException at this assignment.
      TextViewCustomFont accessButton = ViewBindings.findChildViewById(rootView, id);
      if (accessButton == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.no_permission;
      TextViewCustomFont noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FragmentAlbumBinding((ConstraintLayout) rootView, accessButton, emptyText,
          noPermission, rvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
