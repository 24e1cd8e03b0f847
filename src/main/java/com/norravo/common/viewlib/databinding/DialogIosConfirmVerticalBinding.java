/*
 * Binds the dialog_ios_confirm_vertical layout: a title, content text, three stacked buttons, a
 * FrameLayout container and three dividers under a ConstraintLayout root. The two inflate
 * overloads build the views and pass the root to bind. bind resolves the nine children in ID order
 * and returns an instance only when all are present. Otherwise it throws with the first missing
 * ID's resource name. Title and content here are plain TextView fields, not the custom-font type
 * used for the buttons.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class DialogIosConfirmVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont bottomButton;

  /**
   * Exposed as a FrameLayout, so callers can add or remove child views inside it directly.
   */
  @NonNull
  public final FrameLayout customViewContainer;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View dividerNeutral;

  @NonNull
  public final View dividerSave;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextViewCustomFont middleButton;

  @NonNull
  public final TextViewCustomFont topButton;

  private DialogIosConfirmVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont bottomButton, @NonNull FrameLayout customViewContainer,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle,
      @NonNull View dividerNeutral, @NonNull View dividerSave, @NonNull View dividerTop,
      @NonNull TextViewCustomFont middleButton, @NonNull TextViewCustomFont topButton) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.customViewContainer = customViewContainer;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.dividerNeutral = dividerNeutral;
    this.dividerSave = dividerSave;
    this.dividerTop = dividerTop;
    this.middleButton = middleButton;
    this.topButton = topButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosConfirmVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosConfirmVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false in the inflater call; attaching happens by addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ios_confirm_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosConfirmVerticalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Nine lookups run from bottom_button to top_button and each failure breaks out with id still
    // set; a layout missing divider_save reports divider_save even if top_button is also absent.
    missingId: {
      id = R.id.bottom_button;
      TextViewCustomFont bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.custom_view_container;
      // The stored type must match the view in the layout; a custom_view_container that is not a
      // FrameLayout throws ClassCastException here instead of the missing-view error.
      FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider_neutral;
      View dividerNeutral = ViewBindings.findChildViewById(rootView, id);
      if (dividerNeutral == null) {
        break missingId;
      }

      id = R.id.divider_save;
      View dividerSave = ViewBindings.findChildViewById(rootView, id);
      if (dividerSave == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.middle_button;
      TextViewCustomFont middleButton = ViewBindings.findChildViewById(rootView, id);
      if (middleButton == null) {
        break missingId;
      }

      id = R.id.top_button;
      TextViewCustomFont topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new DialogIosConfirmVerticalBinding((ConstraintLayout) rootView, bottomButton,
          customViewContainer, dialogContent, dialogTitle, dividerNeutral, dividerSave, dividerTop,
          middleButton, topButton);
    }
    // The message is built from the resource name, so it identifies the view by its layout ID name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
