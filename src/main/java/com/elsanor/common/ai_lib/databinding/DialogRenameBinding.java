/*
 * Binds the dialog_rename layout: a blur container, a title, an editable content field, cancel and
 * rename actions, a ll_rename row, a tv_content text and a watch_reward row. Callers get an
 * instance from inflate, which builds the layout and calls bind, or call bind on an existing root.
 * bind checks the eight children one after another and either throws for the first one missing or
 * passes all of them to the private constructor. Every public field is final and set only there.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurView;

  @NonNull
  public final TextViewCustomFont cancel;

  /**
   * Unlike the other dialogs, which bind a text view under dialog_content, this one expects an
   * EditText under that id. A layout that puts a non-editable view there fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final EditText dialogContent;

  @NonNull
  public final TextViewCustomFont dialogTitle;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final TextViewCustomFont rename;

  @NonNull
  public final TextViewCustomFont tvContent;

  @NonNull
  public final LinearLayout watchReward;

  private DialogRenameBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurView, @NonNull TextViewCustomFont cancel,
      @NonNull EditText dialogContent, @NonNull TextViewCustomFont dialogTitle,
      @NonNull LinearLayout llRename, @NonNull TextViewCustomFont rename,
      @NonNull TextViewCustomFont tvContent, @NonNull LinearLayout watchReward) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cancel = cancel;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.llRename = llRename;
    this.rename = rename;
    this.tvContent = tvContent;
    this.watchReward = watchReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching builds layout params that fit it while still
    // returning the inflated root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.blur_view;
      OneShotBlurConstraintLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextViewCustomFont cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      // The assignment casts the found view to EditText. A matching id on another view type throws
      // ClassCastException here rather than reaching the missing-view error.
      EditText dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextViewCustomFont dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Lookups run in declaration order. If ll_rename and tv_content are both missing, the
      // exception names only ll_rename because that lookup breaks out first.
      id = R.id.ll_rename;
      LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.rename;
      TextViewCustomFont rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextViewCustomFont tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.watch_reward;
      LinearLayout watchReward = ViewBindings.findChildViewById(rootView, id);
      if (watchReward == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The FrameLayout cast runs last, so a wrong
      // root type is seen only after the children are confirmed.
      return new DialogRenameBinding((FrameLayout) rootView, blurView, cancel, dialogContent,
          dialogTitle, llRename, rename, tvContent, watchReward);
    }
    // The name is built from the id that failed, for example "<package>:id/tv_content" when only
    // tv_content is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
