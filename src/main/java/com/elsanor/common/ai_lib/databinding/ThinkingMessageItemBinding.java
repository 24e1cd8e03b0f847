/*
 * Holds typed references to two TextViewCustomFont views, txt_model and txt_thinking, of the
 * thinking_message_item layout under a ConstraintLayout root. Both inflate overloads delegate to
 * bind, so a holder from inflate and one built by bind on an existing view are checked the same
 * way. txt_model is looked up first, then txt_thinking, and the first absent one stops binding.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ThinkingMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont txtModel;

  @NonNull
  public final TextViewCustomFont txtThinking;

  private ThinkingMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont txtModel, @NonNull TextViewCustomFont txtThinking) {
    this.rootView = rootView;
    this.txtModel = txtModel;
    this.txtThinking = txtThinking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThinkingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThinkingMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment forced off so the inflater returns the layout root; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.thinking_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThinkingMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_model;
      TextViewCustomFont txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txt_thinking;
      TextViewCustomFont txtThinking = ViewBindings.findChildViewById(rootView, id);
      if (txtThinking == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new ThinkingMessageItemBinding((ConstraintLayout) rootView, txtModel, txtThinking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
