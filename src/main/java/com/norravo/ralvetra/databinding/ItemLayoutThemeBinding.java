/*
 * Binds the item_layout_theme layout, exposing the ConstraintLayout root, a card, three images and
 * a custom-font text view as final fields. inflate creates the view tree and hands it to bind,
 * which resolves the children by ID in a fixed order and builds the object once all are found. The
 * root is exposed twice, through getRoot and as cvItemWallpaper, and both refer to the same
 * object.
 */
package com.norravo.ralvetra.databinding;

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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemLayoutThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout cvItemWallpaper;

  @NonNull
  public final ImageView icPro;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextViewCustomFont tvName;

  private ItemLayoutThemeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cvItemWallpaper, @NonNull ImageView icPro,
      @NonNull ImageView ivFree, @NonNull ImageView ivImage, @NonNull TextViewCustomFont tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cvItemWallpaper = cvItemWallpaper;
    this.icPro = icPro;
    this.ivFree = ivFree;
    this.ivImage = ivImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot is false and attaching happens below
    // through addView.
    View root = inflater.inflate(R.layout.item_layout_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutThemeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root doubles as this field, so no id is assigned here, and a failing cast would
      // surface as ClassCastException rather than the missing-view message.
      ConstraintLayout cvItemWallpaper = (ConstraintLayout) rootView;

      id = R.id.ic_pro;
      ImageView icPro = ViewBindings.findChildViewById(rootView, id);
      if (icPro == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // tv_name is the last check; reaching the return means all five looked-up children exist.
      id = R.id.tv_name;
      TextViewCustomFont tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemLayoutThemeBinding((ConstraintLayout) rootView, cardView, cvItemWallpaper,
          icPro, ivFree, ivImage, tvName);
    }
    // Only reached through a break, when id still holds the ID of the first child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
