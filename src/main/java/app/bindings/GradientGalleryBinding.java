/*
 * Binds a layout with a ConstraintLayout root that holds a LinearGradientGallery and two
 * custom-font text views. inflate creates the tree from R.layout.L, attaches it if asked, and
 * passes it to bind. bind finds the three children by id in order and either builds the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;

public final class GradientGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearGradientGallery gradientGallery;

  @NonNull
  public final TextViewCustomFont textFirst;

  @NonNull
  public final TextViewCustomFont textSecond;

  /**
   * Private; bind calls it only after the gallery and both text views have been found.
   */
  private GradientGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearGradientGallery gradientGallery, @NonNull TextViewCustomFont textFirst,
      @NonNull TextViewCustomFont textSecond) {
    this.rootView = rootView;
    this.gradientGallery = gradientGallery;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so this call returns the layout root rather than the
    // parent that bind would otherwise receive.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradientGalleryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The gallery is looked up first, then R.id.s1, then R.id.K1. For example, if R.id.s1 and
    // R.id.K1 are both absent, the message names R.id.s1 only.
    missingId: {
      id = R.id.u;
      LinearGradientGallery gradientGallery = ViewBindings.findChildViewById(rootView, id);
      if (gradientGallery == null) {
        break missingId;
      }

      id = R.id.s1;
      TextViewCustomFont textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.K1;
      TextViewCustomFont textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new GradientGalleryBinding((ConstraintLayout) rootView, gradientGallery, textFirst,
          textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
