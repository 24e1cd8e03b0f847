/*
 * Caches the views of the item_sample_wallpaper layout: a card, a Lottie animation view and an
 * image, with the ConstraintLayout root also exposed as cvItemWallpaper. Both inflate overloads
 * end in bind, which looks up the three children in order and throws naming the first missing id.
 * Only bind calls the private constructor, so every instance holds all its views.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSampleWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Same object as rootView and getRoot, filled from the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout cvItemWallpaper;

  @NonNull
  public final LottieAnimationView icNew;

  @NonNull
  public final ImageView ivImage;

  private ItemSampleWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout cvItemWallpaper,
      @NonNull LottieAnimationView icNew, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.cardView = cardView;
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
  public static ItemSampleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSampleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_sample_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSampleWallpaperBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      // id is stored before each lookup, so if card_view and ivImage are both missing, card_view
      // is the one reported.
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup and no id change here, so this step cannot break out. ClassCastException follows
      // if the root is not a ConstraintLayout.
      ConstraintLayout cvItemWallpaper = (ConstraintLayout) rootView;

      id = R.id.ic_new;
      LottieAnimationView icNew = ViewBindings.findChildViewById(rootView, id);
      if (icNew == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemSampleWallpaperBinding((ConstraintLayout) rootView, cardView, cvItemWallpaper,
          icNew, ivImage);
    }
    // The numeric id is turned into its package:type/name resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
