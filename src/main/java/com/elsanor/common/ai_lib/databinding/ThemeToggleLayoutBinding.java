/*
 * Holds typed references to three ImageButton views of the theme_toggle_layout layout,
 * ib_auto_mode, ib_dark_mode and ib_light_mode, under a LinearLayout root. inflate creates the
 * tree, and bind resolves the three buttons in that order, returning a holder only when all are
 * present. Callers then reach the buttons through the public final fields.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class ThemeToggleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibAutoMode;

  @NonNull
  public final ImageButton ibDarkMode;

  @NonNull
  public final ImageButton ibLightMode;

  /**
   * Private; bind is the only path that constructs the holder, after all three lookups have
   * succeeded.
   */
  private ThemeToggleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibAutoMode, @NonNull ImageButton ibDarkMode,
      @NonNull ImageButton ibLightMode) {
    this.rootView = rootView;
    this.ibAutoMode = ibAutoMode;
    this.ibDarkMode = ibDarkMode;
    this.ibLightMode = ibLightMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeToggleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeToggleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached, so bind gets the layout root and
    // attachment stays under attachToParent.
    View root = inflater.inflate(R.layout.theme_toggle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeToggleLayoutBinding bind(@NonNull View rootView) {
    // Because id is set before each lookup, a missing ib_dark_mode with ib_auto_mode present
    // reports ib_dark_mode.
    int id;
    missingId: {
      id = R.id.ib_auto_mode;
      ImageButton ibAutoMode = ViewBindings.findChildViewById(rootView, id);
      if (ibAutoMode == null) {
        break missingId;
      }

      id = R.id.ib_dark_mode;
      ImageButton ibDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (ibDarkMode == null) {
        break missingId;
      }

      id = R.id.ib_light_mode;
      ImageButton ibLightMode = ViewBindings.findChildViewById(rootView, id);
      if (ibLightMode == null) {
        break missingId;
      }

      return new ThemeToggleLayoutBinding((LinearLayout) rootView, ibAutoMode, ibDarkMode,
          ibLightMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
