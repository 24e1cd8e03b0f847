/*
 * Binds the dialog_icon_pack_confirm layout to typed fields: a ConstraintLayout root with a title,
 * content text, an EditText input, two divider views and ok and cancel buttons. Both inflate
 * overloads end in bind, which searches for all seven children and builds the binding only if
 * every one exists. Otherwise it throws NullPointerException with the resource name of the first
 * one missing. The fields are final, and getRoot returns the same ConstraintLayout that was bound.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class DialogIconPackConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final EditText dialogInput;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Bound as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView okButton;

  private DialogIconPackConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView dialogContent,
      @NonNull EditText dialogInput, @NonNull TextView dialogTitle, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull TextView okButton) {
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
  public static DialogIconPackConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIconPackConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is a separate
    // step below.
    View root = inflater.inflate(R.layout.dialog_icon_pack_confirm, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIconPackConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is cancel_button, dialog_content, dialog_input, dialog_title,
    // divider_bottom, divider_top, ok_button. Each id is stored before its search, so a break
    // leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      EditText dialogInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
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
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogIconPackConfirmBinding((ConstraintLayout) rootView, cancelButton,
          dialogContent, dialogInput, dialogTitle, dividerBottom, dividerTop, okButton);
    }
    // getResourceName gives the package:type/entry form, so a missing ok_button is reported by its
    // full resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
