/*
 * Inflates the bottom_sheet_expand layout, or wraps a view already inflated from it, and keeps
 * typed references to its expand and send buttons, message input, two nested constraint containers
 * and character-limit text. Both inflate overloads end in bind, which resolves the six children in
 * a fixed order and either builds the holder with the root cast to ConstraintLayout or throws,
 * naming the first id it could not find.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class BottomSheetExpandBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView btnSend;

  /**
   * Both nested containers share the root's class but are separate children found by their own
   * ids, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout editContentLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final ConstraintLayout messageEditLayout;

  @NonNull
  public final TextViewCustomFont tvCharactersLimit;

  private BottomSheetExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnExpand, @NonNull ImageView btnSend,
      @NonNull ConstraintLayout editContentLayout, @NonNull EditText edtMessage,
      @NonNull ConstraintLayout messageEditLayout, @NonNull TextViewCustomFont tvCharactersLimit) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSend = btnSend;
    this.editContentLayout = editContentLayout;
    this.edtMessage = edtMessage;
    this.messageEditLayout = messageEditLayout;
    this.tvCharactersLimit = tvCharactersLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view yet.
    View root = inflater.inflate(R.layout.bottom_sheet_expand, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExpandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Stops at the first miss: if both buttons and edit_content_layout are found but edt_message
    // is not, id holds edt_message at the break and the last two lookups are skipped.
    missingId: {
      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_content_layout;
      ConstraintLayout editContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (editContentLayout == null) {
        break missingId;
      }

      id = R.id.edt_message;
      // The lookup's result type comes from this variable, so a view of another class under this
      // id fails with ClassCastException here instead of yielding null.
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.message_edit_layout;
      ConstraintLayout messageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditLayout == null) {
        break missingId;
      }

      id = R.id.tvCharactersLimit;
      TextViewCustomFont tvCharactersLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCharactersLimit == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new BottomSheetExpandBinding((ConstraintLayout) rootView, btnExpand, btnSend,
          editContentLayout, edtMessage, messageEditLayout, tvCharactersLimit);
    }
    // getResourceName converts the numeric id to its full resource name, so the message names the
    // exact missing entry, such as one ending in id/tvCharactersLimit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
