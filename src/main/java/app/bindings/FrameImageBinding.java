/*
 * Inflates or wraps a FrameLayout-rooted view tree with three images, a divider and one
 * custom-font text view. It reads the same B, c0, h0, x1 and n2 ids as FrameGalleryBinding but
 * inflates R.layout.x and does not require a1 or K1. inflate builds the view tree and passes its
 * root to bind, which fails on the first required child it cannot find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont caption;

  private FrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView centerImage, @NonNull ImageView rightImage, @NonNull View divider,
      @NonNull TextViewCustomFont caption) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.divider = divider;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout params; the flag below decides
    // whether the view is added.
    View root = inflater.inflate(R.layout.x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name whichever child was missing.
    int id;
    missingId: {
      id = R.id.B;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.c0;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.h0;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // Accepts any View subclass under R.id.x1, since the field type is plain View.
      id = R.id.x1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Here R.id.n2 becomes caption, while FrameGalleryBinding stores the same id as
      // subtitleText.
      id = R.id.n2;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after all five lookups succeed.
      return new FrameImageBinding((FrameLayout) rootView, leftImage, centerImage, rightImage,
          divider, caption);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
