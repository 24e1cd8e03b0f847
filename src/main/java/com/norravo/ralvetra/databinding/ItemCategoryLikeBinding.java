/*
 * Inflates a category list item layout and wraps it, exposing two image views, a content container
 * and two text views. inflate and bind form a single path: inflate produces the root and bind
 * finds each required child in a fixed order. The first missing child aborts with a
 * NullPointerException naming that id, so a returned binding never holds a null field.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ItemCategoryLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private ItemCategoryLikeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgItem,
      @NonNull ImageView ivImage, @NonNull LinearLayout llContent, @NonNull TextView tvDes,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.ivImage = ivImage;
    this.llContent = llContent;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot derive container-specific layout params for the item
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. false makes the result the item root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.item_category_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryLikeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break exits this block with id still set to the lookup that failed.
    missingId: {
      id = R.id.bg_item;
      ImageView bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // The lookup's result is typed by the assignment; a view with this id that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemCategoryLikeBinding((ConstraintLayout) rootView, bgItem, ivImage, llContent,
          tvDes, tvTitle);
    }
    // For example, an absent tv_des child leaves id as R.id.tv_des, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
