/*
 * Binds the dialog_ios_confirm layout: a title, content text, a text input, cancel and OK buttons
 * and two divider views, all under a ConstraintLayout root. The inflate overloads create the view
 * tree and hand it to bind. bind resolves the seven children one by one and builds the instance
 * only when every lookup succeeds. The dividers are typed as plain View, so only generic View
 * operations are available on them.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class DialogIosConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final TextViewCustomFont dialogContent;

  @NonNull
  public final EditText dialogInput;

  @NonNull
  public final TextViewCustomFont dialogTitle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextViewCustomFont okButton;

  private DialogIosConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont cancelButton, @NonNull TextViewCustomFont dialogContent,
      @NonNull EditText dialogInput, @NonNull TextViewCustomFont dialogTitle,
      @NonNull View dividerBottom, @NonNull View dividerTop, @NonNull TextViewCustomFont okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogContent = dialogContent;
    this.dialogInput = dialogInput;
    this.dialogTitle = dialogTitle;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets layout params come from the parent while the addView
    // below does the attaching; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_ios_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosConfirmBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Children are checked in ID order from cancel_button to ok_button; the first one missing
    // stops the search, so a layout without both dialog_input and ok_button reports dialog_input.
    missingId: {
      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextViewCustomFont dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      // dialog_input is stored as an EditText; if that ID belongs to a different view class the
      // assignment fails with ClassCastException rather than the missing-view error.
      EditText dialogInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextViewCustomFont dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextViewCustomFont okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after all seven views are found.
      return new DialogIosConfirmBinding((ConstraintLayout) rootView, cancelButton, dialogContent,
          dialogInput, dialogTitle, dividerBottom, dividerTop, okButton);
    }
    // getResourceName turns the int ID into its package:id/entry name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
