/*
 * Wraps an already-inflated view tree with a ConstraintLayout root and exposes five required child
 * views as final fields. bind is the only way to get an instance: it looks up each child by id in
 * a fixed order and hands the results to the private constructor. There is no inflate method here,
 * so callers must inflate the layout themselves and pass its root.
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

public final class DualGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearGradientGallery gallery;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearGradientGallery secondaryGallery;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextViewCustomFont captionText;

  private DualGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearGradientGallery gallery, @NonNull ImageView imageView,
      @NonNull LinearGradientGallery secondaryGallery, @NonNull ImageView secondaryImage,
      @NonNull TextViewCustomFont captionText) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.imageView = imageView;
    this.secondaryGallery = secondaryGallery;
    this.secondaryImage = secondaryImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualGalleryBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that, after a break, it still names the first child that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below; the block
    // returns only when all five views exist.
    missingId: {
      id = R.id.P;
      // findChildViewById searches only the descendants of rootView, not rootView itself, so a
      // root that is not a ViewGroup fails at R.id.P.
      LinearGradientGallery gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.Q;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.F0;
      LinearGradientGallery secondaryGallery = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGallery == null) {
        break missingId;
      }

      id = R.id.G0;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.y1;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new DualGalleryBinding((ConstraintLayout) rootView, gallery, imageView,
          secondaryGallery, secondaryImage, captionText);
    }
    // Example: if R.id.P is found but R.id.Q is not, id still holds R.id.Q and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
