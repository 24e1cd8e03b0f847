/*
 * Holds the one ImageView of the item_photo_show layout, whose root is a RelativeLayout. inflate
 * builds the tree and can attach it. bind finds im_item_photo under the root and fails with a
 * NullPointerException that names the id when it is absent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class ItemPhotoShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imItemPhoto;

  private ItemPhotoShowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imItemPhoto) {
    this.rootView = rootView;
    this.imItemPhoto = imItemPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single id, the labeled block has one exit. The lookup casts to ImageView, so
      // another view class under this id throws ClassCastException.
      ImageView imItemPhoto = ViewBindings.findChildViewById(rootView, R.id.im_item_photo);
      if (imItemPhoto == null) {
        id = R.id.im_item_photo;
        break missingId;
      }

      return new ItemPhotoShowBinding((RelativeLayout) rootView, imItemPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
