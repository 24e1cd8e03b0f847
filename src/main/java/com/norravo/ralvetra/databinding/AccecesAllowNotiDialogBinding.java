/*
 * Holds direct references to the views of the acceces_allow_noti_dialog layout, so callers reach
 * them without repeated lookups. Both inflate overloads build the layout's view tree and pass its
 * root to bind. bind finds seven child views by id and hands them, with the root, to the private
 * constructor. If any child is missing, bind throws a NullPointerException that names that view's
 * id, so a returned binding has every field set. The root is kept as a plain View, so bind never
 * casts it.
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

public final class AccecesAllowNotiDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont allowNoti;

  @NonNull
  public final TextViewCustomFont contentApply;

  @NonNull
  public final TextViewCustomFont deny;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final LinearLayout llDontAskAgain;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private AccecesAllowNotiDialogBinding(@NonNull View rootView,
      @NonNull TextViewCustomFont allowNoti, @NonNull TextViewCustomFont contentApply,
      @NonNull TextViewCustomFont deny, @NonNull ImageView imgCheck, @NonNull ImageView imgDialog,
      @NonNull LinearLayout llDontAskAgain, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.allowNoti = allowNoti;
    this.contentApply = contentApply;
    this.deny = deny;
    this.imgCheck = imgCheck;
    this.imgDialog = imgDialog;
    this.llDontAskAgain = llDontAskAgain;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccecesAllowNotiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccecesAllowNotiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is always
    // false here and done by hand below.
    View root = inflater.inflate(R.layout.acceces_allow_noti_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccecesAllowNotiDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each lookup breaks out of this block at its first null and skips the rest; the code after
    // the block runs only after such a break. If both deny and title are absent, the break happens
    // at deny, so deny is reported.
    missingId: {
      id = R.id.allow_noti;
      TextViewCustomFont allowNoti = ViewBindings.findChildViewById(rootView, id);
      if (allowNoti == null) {
        break missingId;
      }

      id = R.id.content_apply;
      TextViewCustomFont contentApply = ViewBindings.findChildViewById(rootView, id);
      if (contentApply == null) {
        break missingId;
      }

      id = R.id.deny;
      TextViewCustomFont deny = ViewBindings.findChildViewById(rootView, id);
      if (deny == null) {
        break missingId;
      }

      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_dialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.ll_dont_ask_again;
      LinearLayout llDontAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (llDontAskAgain == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AccecesAllowNotiDialogBinding(rootView, allowNoti, contentApply, deny, imgCheck,
          imgDialog, llDontAskAgain, title);
    }
    // Turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
