/*
 * Holds typed references to the gallery_details_top_bar layout: back and more buttons as
 * FrameLayouts, a more icon, an edit text button, main and sub texts and a divider. The inflate
 * overloads inflate the layout and delegate to bind, which searches for seven children in a fixed
 * order and constructs the binding only if each is found. The first absent id stops the search and
 * is reported by resource name in a NullPointerException. Later absences stay unreported until
 * that one is resolved.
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

public final class GalleryDetailsTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  /**
   * Declared as plain View, so any widget class carrying the divider id passes bind without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont editButton;

  @NonNull
  public final TextViewCustomFont mainText;

  @NonNull
  public final FrameLayout moreButton;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextViewCustomFont subText;

  private GalleryDetailsTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull View divider,
      @NonNull TextViewCustomFont editButton, @NonNull TextViewCustomFont mainText,
      @NonNull FrameLayout moreButton, @NonNull ImageView moreIcon,
      @NonNull TextViewCustomFont subText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.editButton = editButton;
    this.mainText = mainText;
    this.moreButton = moreButton;
    this.moreIcon = moreIcon;
    this.subText = subText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDetailsTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflating, so parent must be non-null when attachToParent
   * is true; with it false, parent is used only for layout params.
   */
  @NonNull
  public static GalleryDetailsTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_details_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryDetailsTopBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order here, not the field order in the layout, decides which id is reported
      // when several are missing.
      id = R.id.back_button;
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextViewCustomFont editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextViewCustomFont mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.more_button;
      FrameLayout moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextViewCustomFont subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters. backButton and moreButton
      // share a type, as do editButton, mainText and subText, so a swap among them would still
      // compile.
      return new GalleryDetailsTopBarBinding((ConstraintLayout) rootView, backButton, divider,
          editButton, mainText, moreButton, moreIcon, subText);
    }
    // Example: with edit_button and sub_text absent, back_button and divider pass and edit_button
    // breaks, so the message names edit_button in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
