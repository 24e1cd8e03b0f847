/*
 * Inflates or wraps a ConstraintLayout-rooted view tree with two custom-font text views, an image
 * and an AppCompatImageView badge. inflate builds the tree from R.layout.r and passes it to bind.
 * bind resolves the four children in order and either returns the binding or throws naming the
 * first child that was absent.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class PhotoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private PhotoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView badge, @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badge = badge;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching is a separate step
    // controlled by the flag.
    View root = inflater.inflate(R.layout.r, parent, false);
    // addView is called on parent directly, so passing true with a null parent is not supported.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCellBinding bind(@NonNull View rootView) {
    // Keeps the last attempted id so the error message can name the missing child.
    int id;
    missingId: {
      // Lookups cover only rootView's descendants; an id that belongs to the root itself counts as
      // missing.
      id = R.id.i;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.h0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.j0;
      // The generic result is cast to AppCompatImageView on assignment, so a view of another class
      // under R.id.j0 throws ClassCastException.
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.j1;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new PhotoCellBinding((ConstraintLayout) rootView, titleText, iconImage, badge,
          subtitleText);
    }
    // Example: if R.id.i and R.id.h0 are found but R.id.j0 is not, R.id.j1 is never looked up and
    // the message names R.id.j0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
