/*
 * Binds the gallery_select_mode_bar layout to typed fields: a ConstraintLayout holding three
 * FrameLayout buttons with their icons, a selection text and a spacer. inflate creates the tree
 * and passes it to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when all eight are found. Callers then reach the views through the public final fields and
 * the root through getRoot.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class GallerySelectModeBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final FrameLayout leftButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final FrameLayout rightButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextViewCustomFont selectionText;

  @NonNull
  public final View spacer;

  private GallerySelectModeBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout deleteButton, @NonNull ImageView deleteIcon,
      @NonNull FrameLayout leftButton, @NonNull ImageView leftIcon,
      @NonNull FrameLayout rightButton, @NonNull ImageView rightIcon,
      @NonNull TextViewCustomFont selectionText, @NonNull View spacer) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.leftButton = leftButton;
    this.leftIcon = leftIcon;
    this.rightButton = rightButton;
    this.rightIcon = rightIcon;
    this.selectionText = selectionText;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySelectModeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySelectModeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to create fitting layout params, and attaching is done by hand
    // below. So attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.gallery_select_mode_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySelectModeBarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view in
    // this order. For example, with delete_button found but delete_icon absent, id is
    // R.id.delete_icon when control leaves the block.
    missingId: {
      id = R.id.delete_button;
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.left_button;
      FrameLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_button;
      FrameLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.selection_text;
      TextViewCustomFont selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than earlier.
      return new GallerySelectModeBarBinding((ConstraintLayout) rootView, deleteButton, deleteIcon,
          leftButton, leftIcon, rightButton, rightIcon, selectionText, spacer);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the
    // exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
