/*
 * Binds the confirm_dialog layout, a ConstraintLayout root whose children include an action
 * LinearLayout, a close ImageView, title and message views of type TextViewCustomFont, and a
 * GlassBlurWallpaperView. inflate builds the tree from the layout and gives its root to bind,
 * which resolves those five views by id and returns them together, or throws a
 * NullPointerException naming the first one absent. getRoot returns the ConstraintLayout for the
 * caller to show.
 */
package com.elsanor.dortanix.pro.databinding;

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
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class ConfirmDialogBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, done only once all five
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextViewCustomFont txtMessage;

  @NonNull
  public final TextViewCustomFont txtTitle;

  @NonNull
  public final GlassBlurWallpaperView viewGlassBg;

  /**
   * txtMessage and txtTitle share a type, so their order here and in the call from bind must stay
   * in step; a swap would still compile.
   */
  private ConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull ImageView icClose,
      @NonNull TextViewCustomFont txtMessage, @NonNull TextViewCustomFont txtTitle,
      @NonNull GlassBlurWallpaperView viewGlassBg) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.icClose = icClose;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewGlassBg = viewGlassBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attach is false so inflate
    // returns the root, which is then added by hand when attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    // Lookup order is action_container, ic_close, txt_message, txt_title, view_glass_bg; for a
    // layout lacking both ic_close and txt_title, the break at ic_close leaves id as R.id.ic_close
    // and only that name appears in the error.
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

      id = R.id.view_glass_bg;
      GlassBlurWallpaperView viewGlassBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGlassBg == null) {
        break missingId;
      }

      return new ConfirmDialogBinding((ConstraintLayout) rootView, actionContainer, icClose,
          txtMessage, txtTitle, viewGlassBg);
    }
    // id still holds the value set just before the failing lookup, since every break comes right
    // after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
