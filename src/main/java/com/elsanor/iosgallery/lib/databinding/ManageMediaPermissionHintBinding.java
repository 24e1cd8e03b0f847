/*
 * Provides typed access to the manage_media_permission_hint layout: a ConstraintLayout root
 * holding an icon and a next_icon, both ImageViews. Callers inflate it fresh or bind an existing
 * root. bind checks icon and then next_icon, and it only constructs the binding once both exist.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.iosgallery.lib.R;

public final class ManageMediaPermissionHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView nextIcon;

  private ManageMediaPermissionHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView nextIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.nextIcon = nextIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageMediaPermissionHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageMediaPermissionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the hint's own root, so bind receives the right
    // view even when a parent is supplied.
    View root = inflater.inflate(R.layout.manage_media_permission_hint, parent, false);
    if (attachToParent) {
      // parent is only safe to omit when attachToParent is false, because it is used directly
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageMediaPermissionHintBinding bind(@NonNull View rootView) {
    int id;
    // Exiting this block by break skips the constructor and leaves id pointing at the lookup that
    // failed, which the code after the block turns into an error message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new ManageMediaPermissionHintBinding((ConstraintLayout) rootView, icon, nextIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
