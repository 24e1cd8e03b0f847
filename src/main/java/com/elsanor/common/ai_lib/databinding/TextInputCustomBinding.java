/*
 * Holds typed references to the text_input_custom layout through thirteen public fields under a
 * ConstraintLayout root. These are four btn views, the message EditText, two GradientBorderView
 * instances, a LinearLayout, a divider, a nested ConstraintLayout, a RecyclerView of picked files
 * and a character-limit TextView. inflate produces the tree and passes it to bind. bind looks the
 * views up one after another in a fixed order and builds the holder only after every lookup
 * succeeds.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.norravo.common.ads.adapter.billing.ui.common.GradientBorderView;

public final class TextInputCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final ImageView btnSend;

  /**
   * Same instance as rootView and getRoot(). Unlike the other fields it is not looked up, so it
   * can never cause the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout editContentLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final GradientBorderView gradientBorder;

  @NonNull
  public final GradientBorderView gradientBorderInPut;

  @NonNull
  public final LinearLayout llMess;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final ConstraintLayout messageEditLayout;

  @NonNull
  public final RecyclerView recyclerPickedFiles;

  @NonNull
  public final TextView tvCharactersLimit;

  /**
   * Private, so instances come only from bind, which guarantees every argument is a found,
   * non-null view.
   */
  private TextInputCustomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageView btnExpand, @NonNull ImageView btnMic, @NonNull ImageView btnSend,
      @NonNull ConstraintLayout editContentLayout, @NonNull EditText edtMessage,
      @NonNull GradientBorderView gradientBorder, @NonNull GradientBorderView gradientBorderInPut,
      @NonNull LinearLayout llMess, @NonNull View messageDivider,
      @NonNull ConstraintLayout messageEditLayout, @NonNull RecyclerView recyclerPickedFiles,
      @NonNull TextView tvCharactersLimit) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnExpand = btnExpand;
    this.btnMic = btnMic;
    this.btnSend = btnSend;
    this.editContentLayout = editContentLayout;
    this.edtMessage = edtMessage;
    this.gradientBorder = gradientBorder;
    this.gradientBorderInPut = gradientBorderInPut;
    this.llMess = llMess;
    this.messageDivider = messageDivider;
    this.messageEditLayout = messageEditLayout;
    this.recyclerPickedFiles = recyclerPickedFiles;
    this.tvCharactersLimit = tvCharactersLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params. Attachment is left to the attachToParent
    // check, so the inflated root rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.text_input_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputCustomBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on a break it holds the ID that failed. Lookups run
    // from btn_add to tvCharactersLimit, so with several views absent the first in that order is
    // reported.
    int id;
    missingId: {
      // Each lookup uses findChildViewById, which skips the root itself and searches only its
      // descendants.
      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root view itself is the edit content layout.
      ConstraintLayout editContentLayout = (ConstraintLayout) rootView;

      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.gradientBorder;
      GradientBorderView gradientBorder = ViewBindings.findChildViewById(rootView, id);
      if (gradientBorder == null) {
        break missingId;
      }

      id = R.id.gradientBorderInPut;
      GradientBorderView gradientBorderInPut = ViewBindings.findChildViewById(rootView, id);
      if (gradientBorderInPut == null) {
        break missingId;
      }

      id = R.id.ll_mess;
      LinearLayout llMess = ViewBindings.findChildViewById(rootView, id);
      if (llMess == null) {
        break missingId;
      }

      id = R.id.message_divider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.message_edit_layout;
      // message_edit_layout is a nested ConstraintLayout found by ID, distinct from the root that
      // editContentLayout refers to.
      ConstraintLayout messageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditLayout == null) {
        break missingId;
      }

      id = R.id.recyclerPickedFiles;
      RecyclerView recyclerPickedFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPickedFiles == null) {
        break missingId;
      }

      id = R.id.tvCharactersLimit;
      TextView tvCharactersLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCharactersLimit == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as editContentLayout; the cast
      // requires it to be a ConstraintLayout.
      return new TextInputCustomBinding((ConstraintLayout) rootView, btnAdd, btnExpand, btnMic,
          btnSend, editContentLayout, edtMessage, gradientBorder, gradientBorderInPut, llMess,
          messageDivider, messageEditLayout, recyclerPickedFiles, tvCharactersLimit);
    }
    // getResourceName yields the package-qualified name of the failing ID, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
