/*
 * Caches the views of the item_sample_collection layout: a card, a FrameLayout, a custom-font
 * text, a plain TextView and an image, plus the root itself. Both inflate overloads end in bind,
 * which resolves the children in order and throws with the first missing id. The root is exposed
 * twice, through getRoot and through cvItemWallpaper.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSampleCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout collectionGradient;

  @NonNull
  public final TextViewCustomFont collectionName;

  /**
   * Same object as rootView. bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout cvItemWallpaper;

  /**
   * A plain TextView here, while the sample icon, theme and wallpaper bindings bind the same
   * R.id.ic_new as a LottieAnimationView. Code shared across these items therefore cannot treat
   * icNew as one type.
   */
  @NonNull
  public final TextView icNew;

  @NonNull
  public final ImageView ivImage;

  private ItemSampleCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull FrameLayout collectionGradient,
      @NonNull TextViewCustomFont collectionName, @NonNull ConstraintLayout cvItemWallpaper,
      @NonNull TextView icNew, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.collectionGradient = collectionGradient;
    this.collectionName = collectionName;
    this.cvItemWallpaper = cvItemWallpaper;
    this.icNew = icNew;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSampleCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSampleCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_sample_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSampleCollectionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before every lookup, so a break reports the exact child that was missing, the
      // first one in this order.
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.collection_gradient;
      FrameLayout collectionGradient = ViewBindings.findChildViewById(rootView, id);
      if (collectionGradient == null) {
        break missingId;
      }

      id = R.id.collection_name;
      TextViewCustomFont collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      // The root serves as this view directly, so id is not updated and this step cannot break
      // out. The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout cvItemWallpaper = (ConstraintLayout) rootView;

      id = R.id.ic_new;
      TextView icNew = ViewBindings.findChildViewById(rootView, id);
      if (icNew == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemSampleCollectionBinding((ConstraintLayout) rootView, cardView,
          collectionGradient, collectionName, cvItemWallpaper, icNew, ivImage);
    }
    // The numeric id becomes its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
