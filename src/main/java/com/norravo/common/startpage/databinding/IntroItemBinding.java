/*
 * Binds the intro_item layout to typed fields for its eight required child views, and the
 * ConstraintLayout root is exposed through getRoot. inflate builds the tree and passes its root to
 * bind. bind searches the children by ID in field order and returns an instance whose fields are
 * all non-null and never change. The first ID not found makes bind throw a NullPointerException
 * with that ID's resource name.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class IntroItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, stored apart from the looked-up children and returned unchanged
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final CardView containerCard;

  @NonNull
  public final TextViewCustomFont content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView imBg;

  /**
   * Bound from the view with ID im_bg_2. Renaming either the ID or the field breaks this pairing
   * in bind.
   */
  @NonNull
  public final ImageView imBg2;

  @NonNull
  public final ImageView imRes;

  @NonNull
  public final TextViewCustomFont label;

  /**
   * Only bind calls this, which ensures each argument was found and null-checked first.
   */
  private IntroItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnContinue, @NonNull CardView containerCard,
      @NonNull TextViewCustomFont content, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView imBg, @NonNull ImageView imBg2, @NonNull ImageView imRes,
      @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.containerCard = containerCard;
    this.content = content;
    this.contentContainer = contentContainer;
    this.imBg = imBg;
    this.imBg2 = imBg2;
    this.imRes = imRes;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false, so the returned root is not
    // part of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that adding to parent happens only through addView when
    // requested.
    View root = inflater.inflate(R.layout.intro_item, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroItemBinding bind(@NonNull View rootView) {

    int id;
    // All lookups share one exit. id is overwritten before each search, so after a break it holds
    // the ID that was not found. For example, with content_container missing, the message reports
    // content_container and the remaining four IDs are never searched.
    missingId: {
      id = R.id.btn_continue;
      TextViewCustomFont btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container_card;
      CardView containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.content;
      TextViewCustomFont content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.im_bg;
      ImageView imBg = ViewBindings.findChildViewById(rootView, id);
      if (imBg == null) {
        break missingId;
      }

      id = R.id.im_bg_2;
      ImageView imBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imBg2 == null) {
        break missingId;
      }

      id = R.id.im_res;
      ImageView imRes = ViewBindings.findChildViewById(rootView, id);
      if (imRes == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout top-level view and throws a ClassCastException
      // otherwise, only after every child lookup has succeeded.
      return new IntroItemBinding((ConstraintLayout) rootView, btnContinue, containerCard, content,
          contentContainer, imBg, imBg2, imRes, label);
    }
    // Reached only by breaking out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
