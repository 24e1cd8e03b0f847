/*
 * Inflates the coin-earned dialog layout and wraps it, exposing its text views, OK button
 * container and optional image. bind looks up each child in a fixed order and breaks to a shared
 * failure path on the first missing required view, which throws with that view's resource name.
 * img_dialog is the one lookup without a null check, so the binding is still built when that view
 * is absent. The root is kept as a plain View, with no cast.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class GetCoinSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont actionOk;

  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final TextViewCustomFont cancel;

  @NonNull
  public final TextViewCustomFont contentEarned;

  @NonNull
  public final TextViewCustomFont earnedCoin;

  /**
   * Nullable field: null whenever the inflated layout has no img_dialog child, so callers must
   * check before use.
   */
  @Nullable
  public final ImageView imgDialog;

  @NonNull
  public final TextViewCustomFont title;

  private GetCoinSuccessDialogBinding(@NonNull View rootView,
      @NonNull TextViewCustomFont actionOk, @NonNull LinearLayout btnOk,
      @NonNull TextViewCustomFont cancel, @NonNull TextViewCustomFont contentEarned,
      @NonNull TextViewCustomFont earnedCoin, @Nullable ImageView imgDialog,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.actionOk = actionOk;
    this.btnOk = btnOk;
    this.cancel = cancel;
    this.contentEarned = contentEarned;
    this.earnedCoin = earnedCoin;
    this.imgDialog = imgDialog;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GetCoinSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetCoinSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; attaching to parent, if requested,
    // follows as a separate step.
    View root = inflater.inflate(R.layout.get_coin_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetCoinSuccessDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_ok;
      TextViewCustomFont actionOk = ViewBindings.findChildViewById(rootView, id);
      if (actionOk == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextViewCustomFont cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content_earned;
      TextViewCustomFont contentEarned = ViewBindings.findChildViewById(rootView, id);
      if (contentEarned == null) {
        break missingId;
      }

      id = R.id.earned_coin;
      TextViewCustomFont earnedCoin = ViewBindings.findChildViewById(rootView, id);
      if (earnedCoin == null) {
        break missingId;
      }

      id = R.id.img_dialog;
      // No null check here. A null result is passed through to the constructor instead of
      // triggering the missing-view exception.
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);

      // id is overwritten before this lookup, so a missing title is reported as title and never as
      // img_dialog.
      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Receives rootView uncast, matching the View-typed root field.
      return new GetCoinSuccessDialogBinding(rootView, actionOk, btnOk, cancel, contentEarned,
          earnedCoin, imgDialog, title);
    }
    // Only required views can lead here; for example an absent cancel view produces a message
    // ending in its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
