/*
 * Binds the glass_item layout, a ConstraintLayout root with eight required descendants including
 * two CardViews, to typed final fields. inflate creates the tree and passes its root to bind. bind
 * searches rootView's descendants by ID in the order the fields are declared. The first ID not
 * found ends the search and produces a NullPointerException naming it, so a returned binding
 * always holds all eight views.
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

public final class GlassItemBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot. It is not searched for by ID, so it is not one of the
   * eight looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView containerCard;

  @NonNull
  public final TextViewCustomFont content;

  @NonNull
  public final ImageView imRes;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final CardView previewCard;

  /**
   * Private, so only bind creates instances, and it does so after every view has passed its null
   * check.
   */
  private GlassItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnContinue, @NonNull ConstraintLayout container,
      @NonNull CardView containerCard, @NonNull TextViewCustomFont content,
      @NonNull ImageView imRes, @NonNull ImageView imgBg, @NonNull TextViewCustomFont label,
      @NonNull CardView previewCard) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.containerCard = containerCard;
    this.content = content;
    this.imRes = imRes;
    this.imgBg = imgBg;
    this.label = label;
    this.previewCard = previewCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent while passing false to the inflater keeps layout params from parent but leaves
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.glass_item, parent, false);
    // Callers that pass true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlassItemBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup first stores its ID in id, so breaking out leaves id naming the missing view.
    // For example, if container_card is absent, the exception reports container_card and content,
    // im_res, img_bg, label and preview_card are not searched.
    missingId: {
      id = R.id.btn_continue;
      TextViewCustomFont btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.im_res;
      ImageView imRes = ViewBindings.findChildViewById(rootView, id);
      if (imRes == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.preview_card;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here after all lookups have passed.
      return new GlassItemBinding((ConstraintLayout) rootView, btnContinue, container,
          containerCard, content, imRes, imgBg, label, previewCard);
    }
    // Only reached through a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
