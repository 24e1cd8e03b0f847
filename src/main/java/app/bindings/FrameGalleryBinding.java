/*
 * Inflates or wraps a FrameLayout-rooted view tree and exposes seven required children: three
 * images, three custom-font text views and a divider. inflate creates the view tree and then
 * delegates to bind. bind resolves the children by id in a fixed order, stops at the first one
 * that is absent, and reports that id by resource name. The instance only holds references and
 * adds no behaviour beyond getRoot.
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

public final class FrameGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextViewCustomFont caption;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private FrameGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView centerImage, @NonNull ImageView rightImage,
      @NonNull TextViewCustomFont caption, @NonNull View divider,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.caption = caption;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent, when given, only supplies layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.frame_gallery, parent, false);
    // Attaching calls addView on parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameGalleryBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that failed, which the error path converts to a name.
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

      id = R.id.a1;
      TextViewCustomFont caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.x1;
      // Looked up as a plain View, so any view class under R.id.x1 is accepted here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.K1;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.n2;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast is reached only after all seven lookups succeed, so a root that is not a
      // FrameLayout fails with ClassCastException rather than the missing-view message.
      return new FrameGalleryBinding((FrameLayout) rootView, leftImage, centerImage, rightImage,
          caption, divider, titleText, subtitleText);
    }
    // Example: if the first three images are found but R.id.a1 is missing, the message names
    // R.id.a1 and the last three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
