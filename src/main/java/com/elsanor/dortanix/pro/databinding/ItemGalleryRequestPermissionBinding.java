/*
 * Holds the views of the item_gallery_request_permission layout. inflate builds the tree from the
 * layout and can attach it, then bind finds a TextViewCustomFont and two ImageViews under the
 * ConstraintLayout root. ItemFileResultLayoutBinding also binds the same three ids (des, ic_action
 * and ic_gallery_per), but this layout needs only these three.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemGalleryRequestPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont des;

  @NonNull
  public final ImageView icAction;

  @NonNull
  public final ImageView icGalleryPer;

  private ItemGalleryRequestPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont des, @NonNull ImageView icAction,
      @NonNull ImageView icGalleryPer) {
    this.rootView = rootView;
    this.des = des;
    this.icAction = icAction;
    this.icGalleryPer = icGalleryPer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. addView attaches the root, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_gallery_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryRequestPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // des is checked first, so a layout lacking both des and ic_action reports des.
      TextViewCustomFont des = ViewBindings.findChildViewById(rootView, R.id.des);
      if (des == null) {
        id = R.id.des;
        break missingId;
      }

      ImageView icAction = ViewBindings.findChildViewById(rootView, R.id.ic_action);
      if (icAction == null) {
        id = R.id.ic_action;
        break missingId;
      }

      ImageView icGalleryPer = ViewBindings.findChildViewById(rootView, R.id.ic_gallery_per);
      if (icGalleryPer == null) {
        id = R.id.ic_gallery_per;
        break missingId;
      }

      // This is reached only when all three views were found, and a root other than a
      // ConstraintLayout throws ClassCastException here.
      return new ItemGalleryRequestPermissionBinding((ConstraintLayout) rootView, des, icAction,
          icGalleryPer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
