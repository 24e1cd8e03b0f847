/*
 * Holds typed references to the views of the item_gallery_group layout: a ConstraintLayout root
 * that contains a divider, two ImageViews and two TextViewCustomFont labels. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing view to bind. Both
 * routes end in bind, which looks up every child by ID and throws if any one is absent, so a
 * returned instance has all five fields set.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class ItemGalleryGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextViewCustomFont photosCount;

  @NonNull
  public final TextViewCustomFont title;

  private ItemGalleryGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull ImageView nextIcon, @NonNull TextViewCustomFont photosCount,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.nextIcon = nextIcon;
    this.photosCount = photosCount;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the item's own root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.item_gallery_group, parent, false);
    if (attachToParent) {
      // parent is @Nullable but is dereferenced here, so attachToParent may only be true when a
      // parent is given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so the code after the block can name that ID in the error.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.photos_count;
      TextViewCustomFont photosCount = ViewBindings.findChildViewById(rootView, id);
      if (photosCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemGalleryGroupBinding((ConstraintLayout) rootView, divider, icon, nextIcon,
          photosCount, title);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
