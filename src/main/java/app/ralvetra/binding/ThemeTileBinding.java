/*
 * Binds R.layout.t0, a ConstraintLayout root holding an image, a LinearLayout, a label text and a
 * second image, as final typed fields. inflate creates the tree without attaching it and hands it
 * to bind. bind searches the four ids in order and throws, naming the first missing one.
 * WallpaperItemBinding looks up the same four ids in the same order and adds a card between the
 * label and the last image.
 */
package app.ralvetra.binding;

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

public final class ThemeTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final ImageView badgeImage;

  private ThemeTileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout container, @NonNull TextViewCustomFont labelText,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.labelText = labelText;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent with false, so layout params apply but attaching is left to the
    // check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.t0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeTileBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to the id just searched, so later lookups are
    // skipped.
    missingId: {
      id = R.id.g0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.I0;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.K0;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.x5;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // All four lookups succeeded. The root cast throws ClassCastException if it is not a
      // ConstraintLayout.
      return new ThemeTileBinding((ConstraintLayout) rootView, imageView, container, labelText,
          badgeImage);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
