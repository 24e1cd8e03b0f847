/*
 * Holds typed references to the views of the fragment_gallery_time layout: a RecyclerView list and
 * three text views. bind checks access_button, empty_text, list and no_permission in that order
 * and constructs the binding only when all four exist. Otherwise it throws a NullPointerException
 * with the first missing id's resource name. Unlike the grid and for-you bindings, it has no
 * nested top-bar binding.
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

public final class FragmentGalleryTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont accessButton;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextViewCustomFont noPermission;

  private FragmentGalleryTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont accessButton, @NonNull TextViewCustomFont emptyText,
      @NonNull RecyclerView list, @NonNull TextViewCustomFont noPermission) {
    this.rootView = rootView;
    this.accessButton = accessButton;
    this.emptyText = emptyText;
    this.list = list;
    this.noPermission = noPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller still has to add the returned
    // root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent, even when not attaching, lets the inflater build the root's layout params
    // from parent.
    View root = inflater.inflate(R.layout.fragment_gallery_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryTimeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.access_button;
      TextViewCustomFont accessButton = ViewBindings.findChildViewById(rootView, id);
      if (accessButton == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list;
      // A view with id list that is not a RecyclerView throws ClassCastException on this
      // assignment instead of the missing-view error.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_permission;
      TextViewCustomFont noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a ConstraintLayout is only reported
      // once every child lookup has passed.
      return new FragmentGalleryTimeBinding((ConstraintLayout) rootView, accessButton, emptyText,
          list, noPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
