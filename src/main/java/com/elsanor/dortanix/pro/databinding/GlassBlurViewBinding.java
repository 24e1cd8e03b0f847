/*
 * Binds the glass_blur_view layout, whose ConstraintLayout root must contain one required
 * GlassBlurWallpaperView found under expand_glass_bg. Both inflate overloads end in bind, which
 * either returns a binding holding the root and that child or throws a NullPointerException naming
 * the missing ID.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.views.GlassBlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class GlassBlurViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassBlurWallpaperView expandGlassBg;

  private GlassBlurViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassBlurWallpaperView expandGlassBg) {
    this.rootView = rootView;
    this.expandGlassBg = expandGlassBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlassBlurViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlassBlurViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding to parent afterwards makes this method return the layout's root,
    // while parent still supplies the layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.glass_blur_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlassBlurViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_glass_bg;
      GlassBlurWallpaperView expandGlassBg = ViewBindings.findChildViewById(rootView, id);
      if (expandGlassBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when the child
      // was found.
      return new GlassBlurViewBinding((ConstraintLayout) rootView, expandGlassBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
