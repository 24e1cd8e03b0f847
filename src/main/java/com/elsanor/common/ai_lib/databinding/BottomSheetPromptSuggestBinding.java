/*
 * Binds ten child views of the bottom_sheet_prompt_suggest layout to public final fields: back,
 * close and report icons, a progress bar, a prompt list, a nested container and several texts,
 * including one used as an unlock button. inflate creates the tree and delegates to bind. bind
 * resolves the views one after another by id and stops at the first missing one with a
 * NullPointerException that names it. The constructor is private and is called only at the end of
 * bind, so every instance has all ten fields set.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class BottomSheetPromptSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found beneath the root; it is distinct from rootView, the outer
   * layout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextViewCustomFont btnUnlock;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPrompt;

  @NonNull
  public final TextViewCustomFont tvPro;

  @NonNull
  public final TextViewCustomFont tvPromptSuggest;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Receives views only from bind, after all ten lookups have returned non-null, which is what the
   * NonNull annotations rely on.
   */
  private BottomSheetPromptSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextViewCustomFont btnUnlock,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivReport,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPrompt,
      @NonNull TextViewCustomFont tvPro, @NonNull TextViewCustomFont tvPromptSuggest,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnUnlock = btnUnlock;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivReport = ivReport;
    this.progressBar = progressBar;
    this.rvPrompt = rvPrompt;
    this.tvPro = tvPro;
    this.tvPromptSuggest = tvPromptSuggest;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPromptSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPromptSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The actual add happens below when
    // attachToParent is true, and that fails at addView if the parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_prompt_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPromptSuggestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Breaking out of this block is the only way to reach the throw below; the successful path
    // always leaves through the return.
    missingId: {
      id = R.id.bottomContainer;
      // The search runs over the views beneath rootView. This nested ConstraintLayout is therefore
      // separate from the outer root cast at the end.
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      TextViewCustomFont btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The layout's id uses an underscore while the field is camel case; the lookup has to use
      // the id as the layout declares it.
      id = R.id.rv_prompt;
      RecyclerView rvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rvPrompt == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextViewCustomFont tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvPromptSuggest;
      TextViewCustomFont tvPromptSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptSuggest == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast applies only to the outer root and throws ClassCastException if that root is not
      // a ConstraintLayout.
      return new BottomSheetPromptSuggestBinding((ConstraintLayout) rootView, bottomContainer,
          btnUnlock, ivBack, ivClose, ivReport, progressBar, rvPrompt, tvPro, tvPromptSuggest,
          tvTitle);
    }
    // id still holds the value set just before the failed lookup. For example, it is
    // R.id.progressBar if only the progress bar is absent, and the message names that view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
