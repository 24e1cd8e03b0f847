/*
 * Holds the views of the item_icon_changed layout under a ConstraintLayout root: a plain View, an
 * ImageView, a CardView, and AppCompat text and image views. inflate builds the tree and can
 * attach it. bind looks up the five ids in field order and throws a NullPointerException naming
 * the first one absent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class ItemIconChangedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field and id are both spelled divier, and bind looks up R.id.divier, so the layout id must
   * use that same spelling.
   */
  @NonNull
  public final View divier;

  @NonNull
  public final ImageView imgIconApp;

  @NonNull
  public final CardView layoutIconImage;

  @NonNull
  public final AppCompatTextView nameApp;

  @NonNull
  public final AppCompatImageView nextIc;

  private ItemIconChangedBinding(@NonNull ConstraintLayout rootView, @NonNull View divier,
      @NonNull ImageView imgIconApp, @NonNull CardView layoutIconImage,
      @NonNull AppCompatTextView nameApp, @NonNull AppCompatImageView nextIc) {
    this.rootView = rootView;
    this.divier = divier;
    this.imgIconApp = imgIconApp;
    this.layoutIconImage = layoutIconImage;
    this.nameApp = nameApp;
    this.nextIc = nextIc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconChangedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater, so it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_icon_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconChangedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View divier = ViewBindings.findChildViewById(rootView, R.id.divier);
      if (divier == null) {
        id = R.id.divier;
        break missingId;
      }

      ImageView imgIconApp = ViewBindings.findChildViewById(rootView, R.id.img_icon_app);
      if (imgIconApp == null) {
        id = R.id.img_icon_app;
        break missingId;
      }

      CardView layoutIconImage = ViewBindings.findChildViewById(rootView, R.id.layout_icon_image);
      if (layoutIconImage == null) {
        id = R.id.layout_icon_image;
        break missingId;
      }

      AppCompatTextView nameApp = ViewBindings.findChildViewById(rootView, R.id.name_app);
      if (nameApp == null) {
        id = R.id.name_app;
        break missingId;
      }

      // The lookup casts to AppCompatImageView, unlike imgIconApp's plain ImageView. A view under
      // next_ic that is not an AppCompatImageView throws ClassCastException.
      AppCompatImageView nextIc = ViewBindings.findChildViewById(rootView, R.id.next_ic);
      if (nextIc == null) {
        id = R.id.next_ic;
        break missingId;
      }

      return new ItemIconChangedBinding((ConstraintLayout) rootView, divier, imgIconApp,
          layoutIconImage, nameApp, nextIc);
    }
    // Example: if only name_app is absent, the first three lookups succeed and next_ic is never
    // searched. id holds R.id.name_app, so the message ends in id/name_app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
