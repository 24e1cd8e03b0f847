/*
 * Binds the dialog_icon_pack_confirm_vertical layout to typed fields: a ConstraintLayout root with
 * a title, content text, continue, save and discard buttons and three divider views. Inflating
 * through either overload or calling bind directly reaches the same lookup, which needs all eight
 * children. A missing child aborts with an exception naming it. Unlike
 * DialogIconPackConfirmBinding it has no EditText, and all of its buttons are plain TextViews.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class DialogIconPackConfirmVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView discardButton;

  /**
   * The three dividers are held as plain Views; nothing in this class links any of them to a
   * button.
   */
  @NonNull
  public final View dividerNeutral;

  @NonNull
  public final View dividerSave;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView saveButton;

  private DialogIconPackConfirmVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull TextView discardButton,
      @NonNull View dividerNeutral, @NonNull View dividerSave, @NonNull View dividerTop,
      @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.discardButton = discardButton;
    this.dividerNeutral = dividerNeutral;
    this.dividerSave = dividerSave;
    this.dividerTop = dividerTop;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIconPackConfirmVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconPackConfirmVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_icon_pack_confirm_vertical, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then needs a non-null parent or throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconPackConfirmVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in a fixed order from continue_button to save_button, and id is
    // overwritten before each. On a break it names the first child not found. For example, if only
    // divider_save is absent, the first five lookups succeed and the message names divider_save.
    missingId: {
      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      id = R.id.discard_button;
      TextView discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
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

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, else ClassCastException.
      return new DialogIconPackConfirmVerticalBinding((ConstraintLayout) rootView, continueButton,
          dialogContent, dialogTitle, discardButton, dividerNeutral, dividerSave, dividerTop,
          saveButton);
    }
    // Only reached through a break; the message joins the fixed prefix with the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
