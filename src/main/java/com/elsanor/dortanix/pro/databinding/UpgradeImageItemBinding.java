/*
 * Binds the upgrade_image_item layout, exposing its title, description and image views as typed
 * fields on a ConstraintLayout root. bind runs three id lookups and builds the instance only when
 * all succeed; otherwise it throws, naming the first missing id.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class UpgradeImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewCustomFont title;

  private UpgradeImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont description, @NonNull ImageView image,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Useful when no parent is known yet; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own root and bind can cast it;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.upgrade_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeImageItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // The order is description, image, title, so if image and title are both missing the message
    // names image.
    missingId: {
      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a ConstraintLayout, even though every child was
      // found.
      return new UpgradeImageItemBinding((ConstraintLayout) rootView, description, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
