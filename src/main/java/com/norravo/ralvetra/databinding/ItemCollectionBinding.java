/*
 * Binds the item_collection layout to typed references: a ConstraintLayout root plus four required
 * children, two of them TextViewCustomFont, one ImageView and one CardView. inflate builds the
 * view tree and passes its root to bind. bind resolves each child by ID and builds the instance
 * only when all four are present; otherwise it throws before any object exists.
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

public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont collectionCount;

  @NonNull
  public final ImageView collectionImage;

  @NonNull
  public final TextViewCustomFont collectionName;

  @NonNull
  public final CardView imageContainer;

  private ItemCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont collectionCount, @NonNull ImageView collectionImage,
      @NonNull TextViewCustomFont collectionName, @NonNull CardView imageContainer) {
    this.rootView = rootView;
    this.collectionCount = collectionCount;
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
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    // Attaching is a separate step after inflating with attachToRoot false, so the root kept here
    // is the layout's own root view rather than the parent. When true, this requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is set before each one. For example, if
      // collection_count and collection_image are found but collection_name is not, the break
      // leaves id at collection_name and the message names that view.
      id = R.id.collection_count;
      TextViewCustomFont collectionCount = ViewBindings.findChildViewById(rootView, id);
      if (collectionCount == null) {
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

      return new ItemCollectionBinding((ConstraintLayout) rootView, collectionCount,
          collectionImage, collectionName, imageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
