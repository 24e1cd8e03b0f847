/*
 * Binds the color_widget layout, whose root is a single ImageView that also serves as the
 * colorIndicator field. Inflation delegates to bind, which rejects a null view and casts the root
 * for both references.
 */
package com.flask.colorpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flask.colorpicker.R;

public final class ColorWidgetBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView colorIndicator;

  private ColorWidgetBinding(@NonNull ImageView rootView, @NonNull ImageView colorIndicator) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_widget, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: colorIndicator is the root view itself, so changing one changes the
    // other, and a root that is not an ImageView throws ClassCastException.
    ImageView colorIndicator = (ImageView) rootView;
    return new ColorWidgetBinding((ImageView) rootView, colorIndicator);
  }
}
