/*
 * Binds an inflated purchase_success_dialog tree to typed fields for its OK text and container,
 * earned-content and coin texts, image and title. inflate builds the tree and bind finds the six
 * children by id, in declaration order. The first missing child ends the search with a
 * NullPointerException naming its id. Unlike layouts with a typed root, this one keeps the root as
 * a plain View, so any root view type is accepted.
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

public final class PurchaseSuccessDialogBinding implements ViewBinding {
  /**
   * Plain View, so getRoot gives no layout-specific methods and bind needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont actionOk;

  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final TextViewCustomFont contentEarned;

  @NonNull
  public final TextViewCustomFont earnedCoin;

  @NonNull
  public final ImageView successImg;

  @NonNull
  public final TextViewCustomFont title;

  private PurchaseSuccessDialogBinding(@NonNull View rootView,
      @NonNull TextViewCustomFont actionOk, @NonNull LinearLayout btnOk,
      @NonNull TextViewCustomFont contentEarned, @NonNull TextViewCustomFont earnedCoin,
      @NonNull ImageView successImg, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.actionOk = actionOk;
    this.btnOk = btnOk;
    this.contentEarned = contentEarned;
    this.earnedCoin = earnedCoin;
    this.successImg = successImg;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root is detached and its layout_
    // attributes are ignored; a dialog host would set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below, never by the inflater. A caller asking to
    // attach must also supply a non-null parent.
    View root = inflater.inflate(R.layout.purchase_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSuccessDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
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

      id = R.id.success_img;
      ImageView successImg = ViewBindings.findChildViewById(rootView, id);
      if (successImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied to rootView, so unlike typed-root bindings this step cannot throw
      // ClassCastException.
      return new PurchaseSuccessDialogBinding(rootView, actionOk, btnOk, contentEarned, earnedCoin,
          successImg, title);
    }
    // Example: if action_ok and btn_ok are found but content_earned is missing, id is
    // R.id.content_earned and the exception names it, leaving earned_coin, success_img and title
    // unsearched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
