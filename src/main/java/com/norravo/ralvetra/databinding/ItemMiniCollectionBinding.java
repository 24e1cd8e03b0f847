/*
 * Binds the item_mini_collection layout, exposing its ConstraintLayout root, a FrameLayout, an
 * ImageView, a custom-font text view and a CardView. inflate produces the tree and delegates to
 * bind, which resolves the four children by resource ID in declaration order. It constructs the
 * binding only if every child is present, and otherwise throws with the name of the first missing
 * ID.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemMiniCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout collectionGradient;

  @NonNull
  public final ImageView collectionImage;

  @NonNull
  public final TextViewCustomFont collectionName;

  @NonNull
  public final CardView imageContainer;

  /**
   * Private so that instances come only from bind, which makes sure every argument is non-null.
   */
  private ItemMiniCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout collectionGradient, @NonNull ImageView collectionImage,
      @NonNull TextViewCustomFont collectionName, @NonNull CardView imageContainer) {
    this.rootView = rootView;
    this.collectionGradient = collectionGradient;
    this.collectionImage = collectionImage;
    this.collectionName = collectionName;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mini_collection, parent, false);
    // Requires a non-null parent whenever attachToParent is true; addView on null would throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Lookup order is collection_gradient, collection_image, collection_name, image_container, and
    // it stops at the first absent one.
    missingId: {
      id = R.id.collection_gradient;
      FrameLayout collectionGradient = ViewBindings.findChildViewById(rootView, id);
      if (collectionGradient == null) {
        break missingId;
      }

      id = R.id.collection_image;
      ImageView collectionImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionImage == null) {
        break missingId;
      }

      id = R.id.collection_name;
      TextViewCustomFont collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // All four children were found; the root cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new ItemMiniCollectionBinding((ConstraintLayout) rootView, collectionGradient,
          collectionImage, collectionName, imageContainer);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
