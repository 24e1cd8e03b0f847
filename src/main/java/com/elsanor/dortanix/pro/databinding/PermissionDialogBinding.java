/*
 * Binds the permission_dialog layout, rooted in a OneShotBlurConstraintLayout, and exposes an
 * action container, close and main icons, and title and message texts as typed fields. Inflation
 * follows one path: inflate without attaching, optionally addView to parent, then bind. bind
 * resolves each child by id in order and throws, naming the first one missing, so any constructed
 * instance holds all five views.
 */
package com.elsanor.dortanix.pro.databinding;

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
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;
import com.elsanor.dortanix.pro.R;

public final class PermissionDialogBinding implements ViewBinding {
  /**
   * Typed as the blur layout subclass, so getRoot returns it without a cast at call sites.
   */
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont txtMessage;

  @NonNull
  public final TextViewCustomFont txtTitle;

  private PermissionDialogBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull ImageView icClose, @NonNull ImageView icon,
      @NonNull TextViewCustomFont txtMessage, @NonNull TextViewCustomFont txtTitle) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.icClose = icClose;
    this.icon = icon;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView below; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order action_container, ic_close, icon, txt_message, txt_title. Since id
    // is assigned before each lookup, a break leaves it on the first absent view: a layout lacking
    // ic_close fails with that name even if txt_title is also absent.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomFont txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomFont txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not the blur layout.
      return new PermissionDialogBinding((OneShotBlurConstraintLayout) rootView, actionContainer,
          icClose, icon, txtMessage, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
