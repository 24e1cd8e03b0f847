/*
 * Gives typed access to the item_mini_featured layout: a ConstraintLayout root holding a
 * FrameLayout, an ImageView and a custom-font text view. Both inflate paths end in bind, which
 * finds the three children by resource ID and returns a binding only when all exist; otherwise it
 * throws, naming the first missing one.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemMiniFeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout featuredGradient;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final TextViewCustomFont featuredName;

  private ItemMiniFeaturedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout featuredGradient, @NonNull ImageView featuredImage,
      @NonNull TextViewCustomFont featuredName) {
    this.rootView = rootView;
    this.featuredGradient = featuredGradient;
    this.featuredImage = featuredImage;
    this.featuredName = featuredName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view the binding was created from; repeated calls do not re-inflate.
    return rootView;
  }

  @NonNull
  public static ItemMiniFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the boolean argument is handled by the explicit addView
    // below instead.
    View root = inflater.inflate(R.layout.item_mini_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniFeaturedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // If featured_gradient is absent, the block breaks at once and featured_image and
    // featured_name are never looked up.
    missingId: {
      id = R.id.featured_gradient;
      FrameLayout featuredGradient = ViewBindings.findChildViewById(rootView, id);
      if (featuredGradient == null) {
        break missingId;
      }

      id = R.id.featured_image;
      ImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredImage == null) {
        break missingId;
      }

      id = R.id.featured_name;
      TextViewCustomFont featuredName = ViewBindings.findChildViewById(rootView, id);
      if (featuredName == null) {
        break missingId;
      }

      return new ItemMiniFeaturedBinding((ConstraintLayout) rootView, featuredGradient,
          featuredImage, featuredName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message is the fixed prefix followed by the full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
