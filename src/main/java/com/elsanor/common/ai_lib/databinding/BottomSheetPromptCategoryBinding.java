/*
 * Gives typed access to three child views of the bottom_sheet_prompt_category layout: a close
 * image, a RecyclerView and a title text. inflate builds the tree from the layout and hands it to
 * bind. bind looks up each view by id and throws if any is absent, so only a fully bound tree
 * reaches the private constructor.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class BottomSheetPromptCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rcvPrompt;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private BottomSheetPromptCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rcvPrompt,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rcvPrompt = rcvPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPromptCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPromptCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it.
    // addView then attaches the root only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_prompt_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPromptCategoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Lookups run in the order ivClose, rcvPrompt, tvTitle, so when several views are missing the
    // error names the first of them. For example, if rcvPrompt and tvTitle are both missing,
    // rcvPrompt is reported.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rcvPrompt;
      RecyclerView rcvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rcvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout; any other view type
      // throws ClassCastException here.
      return new BottomSheetPromptCategoryBinding((ConstraintLayout) rootView, ivClose, rcvPrompt,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
