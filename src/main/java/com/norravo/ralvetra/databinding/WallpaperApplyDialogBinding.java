/*
 * Binds the wallpaper apply dialog layout, keeping references to its ConstraintLayout root, two
 * button containers, an image and three custom-font text views. inflate creates the view tree and
 * hands it to bind. bind resolves the six children in declaration order and builds the binding
 * only when all of them are found; otherwise it throws with the first missing ID. The public final
 * fields stay fixed for the binding's lifetime.
 */
package com.norravo.ralvetra.databinding;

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
import com.norravo.ralvetra.R;

public final class WallpaperApplyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnJoinPro;

  @NonNull
  public final LinearLayout btnWatchAd;

  @NonNull
  public final ImageView imageContent;

  /**
   * If the layout declares a different view class for any of these text IDs, the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextViewCustomFont txtDescription;

  @NonNull
  public final TextViewCustomFont txtTitle;

  @NonNull
  public final TextViewCustomFont txtWatchAd;

  private WallpaperApplyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnJoinPro, @NonNull LinearLayout btnWatchAd,
      @NonNull ImageView imageContent, @NonNull TextViewCustomFont txtDescription,
      @NonNull TextViewCustomFont txtTitle, @NonNull TextViewCustomFont txtWatchAd) {
    this.rootView = rootView;
    this.btnJoinPro = btnJoinPro;
    this.btnWatchAd = btnWatchAd;
    this.imageContent = imageContent;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.txtWatchAd = txtWatchAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperApplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.wallpaper_apply_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperApplyDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ID being searched is kept in id, so a failed lookup breaks out of this block and leaves
    // the exception naming that view. Lookups stop at the first failure.
    missingId: {
      id = R.id.btn_join_pro;
      LinearLayout btnJoinPro = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinPro == null) {
        break missingId;
      }

      id = R.id.btn_watch_ad;
      LinearLayout btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextViewCustomFont txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomFont txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_watch_ad;
      TextViewCustomFont txtWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchAd == null) {
        break missingId;
      }

      // All six children were found; the root must be a ConstraintLayout for this cast to succeed.
      return new WallpaperApplyDialogBinding((ConstraintLayout) rootView, btnJoinPro, btnWatchAd,
          imageContent, txtDescription, txtTitle, txtWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
