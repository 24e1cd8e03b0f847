/*
 * Wraps a color item layout: a FrameLayout root containing one more FrameLayout with the color id.
 * bind finds that inner frame and builds the binding, or throws a NullPointerException naming the
 * id when it is absent.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.iosgallery.lib.R;

public final class ColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the root, distinct from rootView; findChildViewById skips the root, so the root
   * carrying this id alone does not satisfy the lookup.
   */
  @NonNull
  public final FrameLayout color;

  private ColorItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout color) {
    this.rootView = rootView;
    this.color = color;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the view is added with addView
    // below.
    View root = inflater.inflate(R.layout.color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception names the view that is missing.
    int id;
    missingId: {
      id = R.id.color;
      // The only required child; if the lookup returns null, control breaks to the error path with
      // id still set to this lookup.
      FrameLayout color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // Both the root and the found child must be FrameLayouts: the child through the typed
      // lookup, the root through this cast.
      return new ColorItemBinding((FrameLayout) rootView, color);
    }
    // The exception message carries the full resource name of the missing color id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
