/*
 * Binds an inflated item_wallpaper_new tree to typed fields for its coin icon, credit row and
 * text, card container and wallpaper image. inflate builds the tree and bind pulls out each child
 * by id, in the same order as the fields are declared. bind throws NullPointerException with the
 * id's resource name at the first child it cannot find. Instances come only from bind, which is
 * what lets every field be non-null.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemWallpaperNewBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout creditContainer;

  @NonNull
  public final TextViewCustomFont creditText;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final ImageView wallpaperImage;

  private ItemWallpaperNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coinIcon,
      @NonNull LinearLayout creditContainer, @NonNull TextViewCustomFont creditText,
      @NonNull MaterialCardView imageContainer, @NonNull ImageView wallpaperImage) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.creditContainer = creditContainer;
    this.creditText = creditText;
    this.imageContainer = imageContainer;
    this.wallpaperImage = wallpaperImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller adds the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by addView below. So parent must be
    // non-null whenever attachToParent is true, or a NullPointerException follows.
    View root = inflater.inflate(R.layout.item_wallpaper_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperNewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.credit_container;
      LinearLayout creditContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditContainer == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.image_container;
      MaterialCardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.wallpaper_image;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      // The ClassCastException from a non-ConstraintLayout root can only occur here, after all
      // five children were found.
      return new ItemWallpaperNewBinding((ConstraintLayout) rootView, coinIcon, creditContainer,
          creditText, imageContainer, wallpaperImage);
    }
    // id holds the last id tried, which is the missing one. If coin_icon is absent, none of the
    // other four are ever searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
