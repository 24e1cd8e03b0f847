/*
 * Binds the gallery_result_list layout to a CardView and an ImageView under a ConstraintLayout
 * root. Callers either inflate through an inflate overload or pass an existing tree to bind. bind
 * looks up both ids in order and either returns the holder or throws, naming the first one absent.
 */
package com.elsanor.dortanix.pro.databinding;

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

import com.elsanor.dortanix.pro.R;

public final class GalleryResultListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView imageResult;

  private GalleryResultListBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardImage,
      @NonNull ImageView imageResult) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.imageResult = imageResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, so the root has no container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled by addView below rather than by the inflater, and it requires a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.gallery_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryResultListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The card is checked first, so if both views are missing, the exception names cardImage and
      // never reaches image_result.
      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.image_result;
      ImageView imageResult = ViewBindings.findChildViewById(rootView, id);
      if (imageResult == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new GalleryResultListBinding((ConstraintLayout) rootView, cardImage, imageResult);
    }
    // Turns the failing id into its full resource name so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
