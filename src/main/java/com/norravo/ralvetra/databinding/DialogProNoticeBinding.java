/*
 * Gives typed access to the five named children of the dialog_pro_notice layout, whose root is a
 * ConstraintLayout. inflate inflates the layout, optionally adds it to a parent, and hands the
 * root to bind. bind resolves every child by id before constructing anything, so a binding either
 * exists with all views present or is never created. Two of the children are held only as
 * LinearLayout containers, not as buttons or text views.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class DialogProNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogPreview;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout propContainer;

  @NonNull
  public final TextView removeEffectsButton;

  @NonNull
  public final LinearLayout upgradeButton;

  private DialogProNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogPreview,
      @NonNull TextView dialogTitle, @NonNull LinearLayout propContainer,
      @NonNull TextView removeEffectsButton, @NonNull LinearLayout upgradeButton) {
    this.rootView = rootView;
    this.dialogPreview = dialogPreview;
    this.dialogTitle = dialogTitle;
    this.propContainer = propContainer;
    this.removeEffectsButton = removeEffectsButton;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent when one is given, but attaching is done
    // separately below, so the return value is always the inflated layout root.
    View root = inflater.inflate(R.layout.dialog_pro_notice, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call cannot succeed, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order dialog_preview, dialog_title, prop_container,
    // remove_effects_button, upgrade_button, and the first one that fails decides the reported id.
    missingId: {
      id = R.id.dialog_preview;
      ImageView dialogPreview = ViewBindings.findChildViewById(rootView, id);
      if (dialogPreview == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.prop_container;
      LinearLayout propContainer = ViewBindings.findChildViewById(rootView, id);
      if (propContainer == null) {
        break missingId;
      }

      id = R.id.remove_effects_button;
      TextView removeEffectsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeEffectsButton == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      LinearLayout upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ConstraintLayout; a root of another type
      // throws ClassCastException here, after all children have been found.
      return new DialogProNoticeBinding((ConstraintLayout) rootView, dialogPreview, dialogTitle,
          propContainer, removeEffectsButton, upgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
