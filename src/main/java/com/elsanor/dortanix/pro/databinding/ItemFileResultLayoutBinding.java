/*
 * Holds the ten child views of the item_file_result_layout layout, whose root is a
 * ConstraintLayout: four TextViewCustomFont texts, three ImageViews, a plain View and two nested
 * ConstraintLayouts. inflate builds the tree and can attach it to a parent. bind then looks up
 * each id under the root in field order and fails on the first one absent, so a layout must carry
 * all ten ids for a binding to be made.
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

public final class ItemFileResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont des;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont fileName;

  @NonNull
  public final ImageView icAction;

  @NonNull
  public final ImageView icGalleryPer;

  @NonNull
  public final ImageView icMimeType;

  /**
   * This is one of two ConstraintLayouts looked up under the root. Neither is the root, which is
   * held separately in rootView.
   */
  @NonNull
  public final ConstraintLayout layoutGrantPerFile;

  @NonNull
  public final ConstraintLayout layoutItemFile;

  @NonNull
  public final TextViewCustomFont mimeTypeSize;

  @NonNull
  public final TextViewCustomFont modified;

  private ItemFileResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont des, @NonNull View divider, @NonNull TextViewCustomFont fileName,
      @NonNull ImageView icAction, @NonNull ImageView icGalleryPer, @NonNull ImageView icMimeType,
      @NonNull ConstraintLayout layoutGrantPerFile, @NonNull ConstraintLayout layoutItemFile,
      @NonNull TextViewCustomFont mimeTypeSize, @NonNull TextViewCustomFont modified) {
    this.rootView = rootView;
    this.des = des;
    this.divider = divider;
    this.fileName = fileName;
    this.icAction = icAction;
    this.icGalleryPer = icGalleryPer;
    this.icMimeType = icMimeType;
    this.layoutGrantPerFile = layoutGrantPerFile;
    this.layoutItemFile = layoutItemFile;
    this.mimeTypeSize = mimeTypeSize;
    this.modified = modified;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false builds layout params for it without attaching.
    // Attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and each result is cast to the declared field type. A view of
      // another class under an id therefore throws ClassCastException instead of reaching the null
      // check.
      TextViewCustomFont des = ViewBindings.findChildViewById(rootView, R.id.des);
      if (des == null) {
        id = R.id.des;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      // Ids here mix naming styles, such as fileName and icMimeType next to ic_action and
      // mimeType_size. Each must match the layout's id exactly.
      TextViewCustomFont fileName = ViewBindings.findChildViewById(rootView, R.id.fileName);
      if (fileName == null) {
        id = R.id.fileName;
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

      ImageView icMimeType = ViewBindings.findChildViewById(rootView, R.id.icMimeType);
      if (icMimeType == null) {
        id = R.id.icMimeType;
        break missingId;
      }

      ConstraintLayout layoutGrantPerFile = ViewBindings.findChildViewById(rootView, R.id.layout_grant_per_file);
      if (layoutGrantPerFile == null) {
        id = R.id.layout_grant_per_file;
        break missingId;
      }

      ConstraintLayout layoutItemFile = ViewBindings.findChildViewById(rootView, R.id.layout_item_file);
      if (layoutItemFile == null) {
        id = R.id.layout_item_file;
        break missingId;
      }

      TextViewCustomFont mimeTypeSize = ViewBindings.findChildViewById(rootView, R.id.mimeType_size);
      if (mimeTypeSize == null) {
        id = R.id.mimeType_size;
        break missingId;
      }

      TextViewCustomFont modified = ViewBindings.findChildViewById(rootView, R.id.modified);
      if (modified == null) {
        id = R.id.modified;
        break missingId;
      }

      // This is reached only with all ten views non-null, and the root must be a ConstraintLayout
      // for this cast.
      return new ItemFileResultLayoutBinding((ConstraintLayout) rootView, des, divider, fileName,
          icAction, icGalleryPer, icMimeType, layoutGrantPerFile, layoutItemFile, mimeTypeSize,
          modified);
    }
    // Example: if every id through icMimeType is found but layout_grant_per_file is not, id holds
    // R.id.layout_grant_per_file. The later ids are never looked up, and the message ends in
    // id/layout_grant_per_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
