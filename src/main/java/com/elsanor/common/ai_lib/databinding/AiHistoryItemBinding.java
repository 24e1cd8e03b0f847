/*
 * Inflates the ai_history_item layout, or wraps a view already inflated from it, and keeps typed
 * references to its new-chat container, icon and suggestion text. Both inflate overloads end in
 * bind, which finds the three children in a fixed order and either builds the holder with the root
 * cast to ConstraintLayout or throws, naming the first id it could not find.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiHistoryItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnNewChat;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextViewCustomFont textSuggest;

  private AiHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnNewChat,
      @NonNull ImageView ivIcon, @NonNull TextViewCustomFont textSuggest) {
    this.rootView = rootView;
    this.btnNewChat = btnNewChat;
    this.ivIcon = ivIcon;
    this.textSuggest = textSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater set layout params from parent without adding the
    // view.
    View root = inflater.inflate(R.layout.ai_history_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for the message: if btn_new_chat is found but iv_icon is not, id holds
    // iv_icon at the break and text_suggest is never looked up.
    missingId: {
      id = R.id.btn_new_chat;
      LinearLayout btnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChat == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.text_suggest;
      TextViewCustomFont textSuggest = ViewBindings.findChildViewById(rootView, id);
      if (textSuggest == null) {
        break missingId;
      }

      // Reached only after all three children were found.
      return new AiHistoryItemBinding((ConstraintLayout) rootView, btnNewChat, ivIcon, textSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
