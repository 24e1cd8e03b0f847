/*
 * Inflates the ai_page_top_bar layout, or wraps a view already inflated from it, and keeps typed
 * references to its action and back images and four text views. Both inflate overloads end in
 * bind, which looks up the six children in a fixed order and either builds the holder with the
 * root cast to ConstraintLayout or throws, naming the first id it could not find.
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

public final class AiPageTopBarBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; a root of another class fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextViewCustomFont backText;

  @NonNull
  public final TextViewCustomFont topBarTitle;

  @NonNull
  public final TextViewCustomFont tvConversation;

  @NonNull
  public final TextViewCustomFont tvUpgrade;

  private AiPageTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionBtn,
      @NonNull ImageView backButton, @NonNull TextViewCustomFont backText,
      @NonNull TextViewCustomFont topBarTitle, @NonNull TextViewCustomFont tvConversation,
      @NonNull TextViewCustomFont tvUpgrade) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.backButton = backButton;
    this.backText = backText;
    this.topBarTitle = topBarTitle;
    this.tvConversation = tvConversation;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPageTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPageTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the check below.
    View root = inflater.inflate(R.layout.ai_page_top_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPageTopBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Stops at the first miss: if action_btn and back_button are found but back_text is not, id
    // holds back_text at the break and the three later views are skipped.
    missingId: {
      id = R.id.action_btn;
      ImageView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextViewCustomFont backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      TextViewCustomFont topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_conversation;
      TextViewCustomFont tvConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvConversation == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextViewCustomFont tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new AiPageTopBarBinding((ConstraintLayout) rootView, actionBtn, backButton, backText,
          topBarTitle, tvConversation, tvUpgrade);
    }
    // getResourceName maps the numeric id to its full resource name, so the message names the
    // missing layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
