/*
 * Binds the failed_chat_item layout, a row holding a regenerate icon, a failure message and a
 * model label. inflate builds the layout and passes the root to bind. bind confirms the three
 * children in order and then builds the binding with a ConstraintLayout root.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class FailedChatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the ivRegenerate and txt_model ids with the chat message row. Each is looked up under
   * this row's own root, so the two layouts do not interfere.
   */
  @NonNull
  public final ImageView ivRegenerate;

  @NonNull
  public final TextViewCustomFont txtMessageFail;

  @NonNull
  public final TextViewCustomFont txtModel;

  private FailedChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRegenerate,
      @NonNull TextViewCustomFont txtMessageFail, @NonNull TextViewCustomFont txtModel) {
    this.rootView = rootView;
    this.ivRegenerate = ivRegenerate;
    this.txtMessageFail = txtMessageFail;
    this.txtModel = txtModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately so the inflated root, not the parent, is returned.
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.failed_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailedChatItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Checked in order ivRegenerate, txt_message_fail, txt_model. If all three are missing, only
      // ivRegenerate is named.
      id = R.id.ivRegenerate;
      ImageView ivRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivRegenerate == null) {
        break missingId;
      }

      id = R.id.txt_message_fail;
      TextViewCustomFont txtMessageFail = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageFail == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextViewCustomFont txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all three lookups succeed.
      return new FailedChatItemBinding((ConstraintLayout) rootView, ivRegenerate, txtMessageFail,
          txtModel);
    }
    // A missing txt_message_fail, for instance, gives "Missing required view with ID:
    // <package>:id/txt_message_fail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
