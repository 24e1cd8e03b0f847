/*
 * Wraps an already-inflated ConstraintLayout tree and exposes a gradient gallery, an overlay view,
 * two images and a title. bind is the only factory: it takes a root inflated elsewhere, looks up
 * the five children in a fixed order, and fails fast on the first one that is absent. The
 * constructor stores references and nothing more.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearGradientGallery gallery;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont titleText;

  private GalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearGradientGallery gallery, @NonNull View overlay,
      @NonNull ImageView previewImage, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.overlay = overlay;
    this.previewImage = previewImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup into the error path when a child is missing.
    int id;
    // Breaking out of this block skips the remaining lookups and the return.
    missingId: {
      id = R.id.u;
      LinearGradientGallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.S;
      // Plain View type, so any view under R.id.S is accepted as the overlay.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.G0;
      // Same id that DualGalleryBinding stores as secondaryImage; here it becomes previewImage.
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.q1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.K1;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root has another type, but
      // only after every lookup has passed.
      return new GalleryItemBinding((ConstraintLayout) rootView, gallery, overlay, previewImage,
          iconImage, titleText);
    }
    // Example: with R.id.u and R.id.S found but R.id.G0 missing, the message names R.id.G0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
