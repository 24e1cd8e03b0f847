/*
 * Holds a typed reference to the item_clock_loading layout, a ConstraintLayout root with one
 * required loading_image. Both inflate overloads hand the inflated root to bind. bind returns the
 * holder when loading_image is found and otherwise throws a NullPointerException naming that ID.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.clockios.lib.R;

public final class ItemClockLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  /**
   * Private, so instances come only from bind after loading_image has been found.
   */
  private ItemClockLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply LayoutParams while attaching is left to the next step.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_clock_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Only loading_image is looked up, so reaching the throw always means that view is missing.
    missingId: {
      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root class throws ClassCastException here.
      return new ItemClockLoadingBinding((ConstraintLayout) rootView, loadingImage);
    }
    // Gives the full resource name, for example package:id/loading_image, appended to the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
