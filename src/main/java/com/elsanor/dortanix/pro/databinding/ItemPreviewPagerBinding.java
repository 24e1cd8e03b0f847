/*
 * Holds the eight child views of the item_preview_pager layout under a ConstraintLayout root, in
 * parallel home and lock sets of two ImageViews, a TextViewCustomFont and a CardView each. inflate
 * builds the tree and can attach it to a parent. bind looks up every id in field order and throws
 * a NullPointerException naming the first one not found, so no binding is returned for a partial
 * layout.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemPreviewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgHome;

  @NonNull
  public final ImageView bgLock;

  @NonNull
  public final TextViewCustomFont customHome;

  @NonNull
  public final TextViewCustomFont customLock;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final CardView previewHome;

  @NonNull
  public final CardView previewLock;

  /**
   * Takes the home and lock views interleaved in field order (bg, custom, image, preview), each
   * home before its lock counterpart. bind passes them in that same order.
   */
  private ItemPreviewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgHome,
      @NonNull ImageView bgLock, @NonNull TextViewCustomFont customHome,
      @NonNull TextViewCustomFont customLock, @NonNull ImageView imageHome,
      @NonNull ImageView imageLock, @NonNull CardView previewHome, @NonNull CardView previewLock) {
    this.rootView = rootView;
    this.bgHome = bgHome;
    this.bgLock = bgLock;
    this.customHome = customHome;
    this.customLock = customLock;
    this.imageHome = imageHome;
    this.imageLock = imageLock;
    this.previewHome = previewHome;
    this.previewLock = previewLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured only through addView after inflation, so passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_preview_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView bgHome = ViewBindings.findChildViewById(rootView, R.id.bg_home);
      if (bgHome == null) {
        id = R.id.bg_home;
        break missingId;
      }

      ImageView bgLock = ViewBindings.findChildViewById(rootView, R.id.bg_lock);
      if (bgLock == null) {
        id = R.id.bg_lock;
        break missingId;
      }

      TextViewCustomFont customHome = ViewBindings.findChildViewById(rootView, R.id.custom_home);
      if (customHome == null) {
        id = R.id.custom_home;
        break missingId;
      }

      TextViewCustomFont customLock = ViewBindings.findChildViewById(rootView, R.id.custom_lock);
      if (customLock == null) {
        id = R.id.custom_lock;
        break missingId;
      }

      // Ids switch here from snake case to imageHome and imageLock, and each must match the layout
      // id exactly.
      ImageView imageHome = ViewBindings.findChildViewById(rootView, R.id.imageHome);
      if (imageHome == null) {
        id = R.id.imageHome;
        break missingId;
      }

      ImageView imageLock = ViewBindings.findChildViewById(rootView, R.id.imageLock);
      if (imageLock == null) {
        id = R.id.imageLock;
        break missingId;
      }

      CardView previewHome = ViewBindings.findChildViewById(rootView, R.id.preview_home);
      if (previewHome == null) {
        id = R.id.preview_home;
        break missingId;
      }

      CardView previewLock = ViewBindings.findChildViewById(rootView, R.id.preview_lock);
      if (previewLock == null) {
        id = R.id.preview_lock;
        break missingId;
      }

      // This is reached only with all eight views non-null, and the root must be a
      // ConstraintLayout for the cast.
      return new ItemPreviewPagerBinding((ConstraintLayout) rootView, bgHome, bgLock, customHome,
          customLock, imageHome, imageLock, previewHome, previewLock);
    }
    // Example: if bg_home and bg_lock are found but custom_home is absent, id holds
    // R.id.custom_home. The five later ids are never looked up, and the message ends in
    // id/custom_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
