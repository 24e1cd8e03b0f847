/*
 * Binds one row of the chat_message_item_al layout to typed fields. The nine child views are three
 * ImageView icons plus an avatar image, three LinearLayout containers, and name and message texts.
 * inflate builds the row and passes it to bind. bind resolves the views in a fixed order and
 * throws a NullPointerException naming the first missing id, so a constructed binding always has
 * every field set. bind searches only beneath the given root, so a binding can also be rebuilt
 * from an already inflated row view without inflating again.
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

public final class ChatMessageItemAlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout iconRow;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivRegenerate;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final LinearLayout llModelAl;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextViewCustomFont txtMessage;

  @NonNull
  public final TextViewCustomFont txtName;

  /**
   * Reachable only from bind, once all nine lookups have succeeded; the public fields are then
   * fixed for the life of the binding.
   */
  private ChatMessageItemAlBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconRow, @NonNull ImageView imgAvatar, @NonNull ImageView ivCopy,
      @NonNull ImageView ivRegenerate, @NonNull ImageView ivReport,
      @NonNull LinearLayout llModelAl, @NonNull LinearLayout llShare,
      @NonNull TextViewCustomFont txtMessage, @NonNull TextViewCustomFont txtName) {
    this.rootView = rootView;
    this.iconRow = iconRow;
    this.imgAvatar = imgAvatar;
    this.ivCopy = ivCopy;
    this.ivRegenerate = ivRegenerate;
    this.ivReport = ivReport;
    this.llModelAl = llModelAl;
    this.llShare = llShare;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemAlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the row gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemAlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the row takes its layout params from it but is not added. It is added
    // below only when attachToParent is true, which requires that parent to be non-null.
    View root = inflater.inflate(R.layout.chat_message_item_al, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemAlBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // The labeled block ends either in the return at its bottom or in a break. Only a break
    // reaches the throw that follows, and id then holds the failed lookup's id.
    missingId: {
      id = R.id.iconRow;
      LinearLayout iconRow = ViewBindings.findChildViewById(rootView, id);
      if (iconRow == null) {
        break missingId;
      }

      // Ids such as img_avatar, txt_message and txt_name are snake case in the layout while the
      // fields are camel case; each lookup must use the layout's own name.
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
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

      id = R.id.llModelAl;
      LinearLayout llModelAl = ViewBindings.findChildViewById(rootView, id);
      if (llModelAl == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomFont txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextViewCustomFont txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout or this cast throws ClassCastException, even
      // when all nine children were found.
      return new ChatMessageItemAlBinding((ConstraintLayout) rootView, iconRow, imgAvatar, ivCopy,
          ivRegenerate, ivReport, llModelAl, llShare, txtMessage, txtName);
    }
    // Reports the id that failed in package:type/entry form. If ivCopy and llShare are both
    // missing, ivCopy is named because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
