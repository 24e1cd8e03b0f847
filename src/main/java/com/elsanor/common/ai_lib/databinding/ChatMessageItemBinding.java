/*
 * Gives typed access to the views of one chat message row so callers avoid repeated id lookups.
 * Both inflate overloads build the chat_message_item layout and pass its root to bind, and bind
 * can also be called directly on a root that is already inflated. bind reaches the private
 * constructor only after every required child is found, so each public field is set once and is
 * never null afterwards. The suggestion area is exposed as a nested ItemListSuggesstionBinding
 * rather than as a plain view.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.markdown.MarkdownTextView;

public final class ChatMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout iconRow;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivRegenerate;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivReported;

  @NonNull
  public final LinearLayout llFeature;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Reached through a second binding object, so its children are used as llSuggested.<field>
   * rather than through a raw View.
   */
  @NonNull
  public final ItemListSuggesstionBinding llSuggested;

  @NonNull
  public final MarkdownTextView txtMessage;

  @NonNull
  public final TextViewCustomFont txtModel;

  private ChatMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout iconRow, @NonNull ImageView ivCopy, @NonNull ImageView ivRegenerate,
      @NonNull ImageView ivReport, @NonNull ImageView ivReported, @NonNull LinearLayout llFeature,
      @NonNull LinearLayout llShare, @NonNull ItemListSuggesstionBinding llSuggested,
      @NonNull MarkdownTextView txtMessage, @NonNull TextViewCustomFont txtModel) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconRow = iconRow;
    this.ivCopy = ivCopy;
    this.ivRegenerate = ivRegenerate;
    this.ivReport = ivReport;
    this.ivReported = ivReported;
    this.llFeature = llFeature;
    this.llShare = llShare;
    this.llSuggested = llSuggested;
    this.txtMessage = txtMessage;
    this.txtModel = txtModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the layout_*
    // attributes on the root are dropped; use the three-argument form when the row goes into a
    // list or another parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for it; attach stays false so
    // the inflated root itself comes back instead of the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.chat_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order sets which id an error names: if both check_box and txt_model are
      // missing, only check_box is reported.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iconRow;
      LinearLayout iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivRegenerate;
      ImageView ivRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivRegenerate == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivReported;
      ImageView ivReported = ViewBindings.findChildViewById(rootView, id);
      if (ivReported == null) {
        break missingId;
      }

      id = R.id.ll_feature;
      LinearLayout llFeature = ViewBindings.findChildViewById(rootView, id);
      if (llFeature == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_suggested;
      View llSuggested = ViewBindings.findChildViewById(rootView, id);
      if (llSuggested == null) {
        break missingId;
      }
      // The lookup above only checks that the view exists; the nested bind then resolves that
      // view's own children.
      ItemListSuggesstionBinding binding_llSuggested = ItemListSuggesstionBinding.bind(llSuggested);

      id = R.id.txt_message;
      MarkdownTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextViewCustomFont txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException, not with the missing-view error.
      return new ChatMessageItemBinding((ConstraintLayout) rootView, checkBox, iconRow, ivCopy,
          ivRegenerate, ivReport, ivReported, llFeature, llShare, binding_llSuggested, txtMessage,
          txtModel);
    }
    // id still holds the lookup that failed, so a missing txt_model gives "Missing required view
    // with ID: <package>:id/txt_model".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
