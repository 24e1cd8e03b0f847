/*
 * Binds a chat message item layout that has a ConstraintLayout root and four TextViewCustomFont
 * children: generate, upgrade, message and model texts. inflate builds the view tree from
 * R.layout.ai_chat_message_see_more_item, optionally adds it to a parent, and calls bind. bind
 * resolves each child by id beneath the root before constructing the holder, whose fields are all
 * final.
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

public final class AiChatMessageSeeMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont tvGenerate;

  @NonNull
  public final TextViewCustomFont tvUpgrade;

  @NonNull
  public final TextViewCustomFont txtMessage;

  @NonNull
  public final TextViewCustomFont txtModel;

  /**
   * The constructor is private so that instances come only from bind, which guarantees that every
   * argument is non-null.
   */
  private AiChatMessageSeeMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont tvGenerate, @NonNull TextViewCustomFont tvUpgrade,
      @NonNull TextViewCustomFont txtMessage, @NonNull TextViewCustomFont txtModel) {
    this.rootView = rootView;
    this.tvGenerate = tvGenerate;
    this.tvUpgrade = tvUpgrade;
    this.txtMessage = txtMessage;
    this.txtModel = txtModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static AiChatMessageSeeMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatMessageSeeMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_chat_message_see_more_item, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatMessageSeeMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the child that was not
      // found. For example, if tv_upgrade is absent, tvGenerate is found, the second check breaks,
      // and the message names tv_upgrade.
      id = R.id.tv_generate;
      TextViewCustomFont tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextViewCustomFont tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomFont txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextViewCustomFont txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      return new AiChatMessageSeeMoreItemBinding((ConstraintLayout) rootView, tvGenerate,
          tvUpgrade, txtMessage, txtModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
