/*
 * Binds the views of the bottom_sheet_pause_conversation layout to typed final fields, so callers
 * look each view up once. Both inflate overloads build the view tree and pass it to bind. bind
 * finds the eight child views by id and stops with an exception at the first one that is absent.
 * Only when all eight are found does it call the private constructor, and getRoot then returns the
 * same outer ConstraintLayout that bind was given.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BottomSheetPauseConversationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnAdsWatch;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView roundedImage;

  @NonNull
  public final TextViewCustomFont tvContent;

  @NonNull
  public final TextViewCustomFont tvTitle;

  @NonNull
  public final TextViewCustomFont tvUpPro;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded; that is why
   * each public field can carry NonNull.
   */
  private BottomSheetPauseConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnAdsWatch, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView roundedImage, @NonNull TextViewCustomFont tvContent,
      @NonNull TextViewCustomFont tvTitle, @NonNull TextViewCustomFont tvUpPro) {
    this.rootView = rootView;
    this.btnAdsWatch = btnAdsWatch;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivClose = ivClose;
    this.roundedImage = roundedImage;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUpPro = tvUpPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPauseConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a parent, so the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPauseConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params from it without adding it. Attachment happens below only when requested, and then a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_pause_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPauseConversationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw. The
    // throw therefore runs only after a failed lookup, with id holding the id of the view that was
    // not found.
    missingId: {
      id = R.id.btn_ads_watch;
      // findChildViewById searches the views beneath rootView, not rootView itself; a null result
      // means no such id exists in that tree.
      TextViewCustomFont btnAdsWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnAdsWatch == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      ShapeableImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextViewCustomFont tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpPro;
      TextViewCustomFont tvUpPro = ViewBindings.findChildViewById(rootView, id);
      if (tvUpPro == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all eight ids were found beneath it.
      return new BottomSheetPauseConversationBinding((ConstraintLayout) rootView, btnAdsWatch,
          guidelineEnd, guidelineStart, ivClose, roundedImage, tvContent, tvTitle, tvUpPro);
    }
    // Turns the numeric id into its package:type/entry name, so the message reads like Missing
    // required view with ID: <package>:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
