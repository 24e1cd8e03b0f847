/*
 * Binds the item_gallery_month layout, a ConstraintLayout root with one ImageView and two
 * TextViewCustomFont labels, into final public fields. Both inflate overloads funnel into bind.
 * bind resolves image, text_main and text_sub in that order and stops at the first one that is
 * absent, so a constructed instance never has a null field.
 */
package com.elsanor.iosgallery.lib.databinding;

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
import com.elsanor.iosgallery.lib.R;

public final class ItemGalleryMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewCustomFont textMain;

  @NonNull
  public final TextViewCustomFont textSub;

  private ItemGalleryMonthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextViewCustomFont textMain, @NonNull TextViewCustomFont textSub) {
    this.rootView = rootView;
    this.image = image;
    this.textMain = textMain;
    this.textSub = textSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this item's root instead of the
    // parent; attachment, when requested, happens next through addView.
    View root = inflater.inflate(R.layout.item_gallery_month, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryMonthBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. For example, if text_main is absent, image has
    // already been found, id equals R.id.text_main, and the break skips the constructor so the
    // message names text_main.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_main;
      TextViewCustomFont textMain = ViewBindings.findChildViewById(rootView, id);
      if (textMain == null) {
        break missingId;
      }

      id = R.id.text_sub;
      TextViewCustomFont textSub = ViewBindings.findChildViewById(rootView, id);
      if (textSub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemGalleryMonthBinding((ConstraintLayout) rootView, image, textMain, textSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
