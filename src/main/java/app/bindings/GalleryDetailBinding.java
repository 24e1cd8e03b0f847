/*
 * Wraps an already-inflated ConstraintLayout tree and exposes seven required children: two
 * gradient galleries, an image badge, a divider and three custom-font text views. bind is the only
 * factory and is given a root view that the caller has already inflated. It resolves each child in
 * declaration order and, on the first one it cannot find, throws with that child's resource name;
 * otherwise it builds the instance through the private constructor.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;

public final class GalleryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearGradientGallery gallery;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final LinearGradientGallery thumbnailGallery;

  @NonNull
  public final TextViewCustomFont captionText;

  private GalleryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearGradientGallery gallery, @NonNull AppCompatImageView badge,
      @NonNull View divider, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText,
      @NonNull LinearGradientGallery thumbnailGallery,
      @NonNull TextViewCustomFont captionText) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.badge = badge;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnailGallery = thumbnailGallery;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failing id is still available after the break.
    int id;
    missingId: {
      id = R.id.m;
      LinearGradientGallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.n;
      // findChildViewById is generic, so the cast to AppCompatImageView happens on this
      // assignment; a view of another class under R.id.n throws ClassCastException instead of
      // returning null.
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.S;
      // Typed as plain View, so any view class under R.id.S satisfies this requirement.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.X;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.X0;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // A second LinearGradientGallery, looked up separately; both must be present.
      id = R.id.Z0;
      LinearGradientGallery thumbnailGallery = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailGallery == null) {
        break missingId;
      }

      id = R.id.D1;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only after all seven children are found.
      return new GalleryDetailBinding((ConstraintLayout) rootView, gallery, badge, divider,
          titleText, subtitleText, thumbnailGallery, captionText);
    }
    // Example: if R.id.X0 is missing, the lookups for R.id.Z0 and R.id.D1 are skipped and the
    // message names R.id.X0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
